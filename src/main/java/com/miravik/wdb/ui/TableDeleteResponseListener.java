package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class TableDeleteResponseListener implements Listener<JSONObject>,
		ErrorListener {
	final RepastTableListActivity activity;
	final int position;

	TableDeleteResponseListener(RepastTableListActivity activity) {
		this.activity = activity;
		this.position = activity.selectedPosition;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		e.printStackTrace();
		// Toasts use appContext rather than the activity.
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		handleDeleteResponse(jsonObject);
	}

	public void handleDeleteResponse(JSONObject object) {
		try {
			// Both branches clear hasMore and call onRefreshComplete() on the list, whether or not
			// the server deleted anything.
			int count = JsonUtils.getCount(object);
			if (count == 0) {
				activity.hasMore = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有删除成功！",
						Toast.LENGTH_SHORT).show();
			} else {
				// The items index is one below position, the selectedPosition taken when this
				// listener was created, matching the context-menu offset.
				activity.items.remove(position - 1);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.hasMore = false;
				Toast.makeText(activity.appContext, "删除成功!！",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.hasMore = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			Toast.makeText(activity.appContext, "没有删除成功！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
