/*
 * Volley callback for loading the flash picture list. A nonzero count replaces the activity's
 * items with the maps from the reply's "data" array. A zero count keeps the old list and toasts
 * "no pictures". Every path, network errors included, clears loading, notifies the adapter and
 * ends the pull-to-refresh; the refresh listener needs loading cleared before it starts another
 * load.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MemCardFlashListLoadCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final MemCardFlashListActivity activity;

	MemCardFlashListLoadCallback(MemCardFlashListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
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
				Toast.makeText(activity.appContext, "没有图片!！", Toast.LENGTH_SHORT).show();
			} else {
				activity.items.clear();
				JSONArray qds = response.getJSONArray("data");
				// items is replaced by a new list. The adapter reads activity.items on each call,
				// so it picks the new list up.
				activity.items = JsonUtils.toMapList(qds);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
			}
		} catch (Exception e) {
			// If parsing throws, loading is cleared so a later pull can reload.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}
}
