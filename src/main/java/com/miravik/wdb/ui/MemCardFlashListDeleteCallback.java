package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * Handles the delete response for the flash list.
 */
class MemCardFlashListDeleteCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final MemCardFlashListActivity activity;
	final int position;

	MemCardFlashListDeleteCallback(MemCardFlashListActivity activity) {
		this.activity = activity;
		this.position = activity.selectedPosition;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// On error the list and loading flag are left unchanged.
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		this.parseResponse((JSONObject) response);
	}

	public void parseResponse(JSONObject response) {
		try {
			if (JsonUtils.getCount(response) == 0) {
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				// The item removed is at the selectedPosition taken when this callback was created,
				// minus one: position 1 removes the first
				// entry. An out-of-range index goes to the catch, and loading is left unchanged.
				activity.items.remove(position - 1);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
				Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
