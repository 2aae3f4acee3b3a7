/*
 * Handles the server's answer to deleting the selected research entry. A non-zero count removes
 * the entry from items and sets listChanged. A zero count or a parse failure keeps the list and
 * shows a failure toast. Each of these three paths clears modified. Network errors only log and
 * toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class ResearchDeleteResponseHandler implements Response.ErrorListener,
		Response.Listener<JSONObject> {

	final ResearchListActivity activity;

	ResearchDeleteResponseHandler(ResearchListActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
	}

	public void handleDeleteResponse(JSONObject response) {
		try {
			if (JsonUtils.getCount(response) == 0) {
				activity.modified = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有删除成功！",
						Toast.LENGTH_SHORT).show();
			} else {
				// items is indexed one below selectedPosition: selectedPosition 3 removes items
				// index 2.
				activity.items.remove(activity.selectedPosition - 1);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.modified = false;
				activity.listChanged = true;
				Toast.makeText(activity.appContext, "删除成功!！",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.modified = false;
			// If remove throws, for example when selectedPosition is 0, items is left as it was
			// and the failure toast is shown.
			activity.listView.onRefreshComplete();
			Toast.makeText(activity.appContext, "没有删除成功！",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onResponse(JSONObject response) {
		handleDeleteResponse(response);
	}
}
