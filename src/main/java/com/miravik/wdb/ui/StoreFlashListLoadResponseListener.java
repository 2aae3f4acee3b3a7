/*
 * Fills the flash list from a Volley reply, replacing activity.items with the rows of its "data"
 * array when the record count is nonzero. Every outcome, network error and parse exception
 * included, clears activity.pending, notifies the adapter and ends the pull-to-refresh animation,
 * so a later pull can start a new load.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class StoreFlashListLoadResponseListener implements com.android.volley.Response.Listener,
		com.android.volley.Response.ErrorListener {

	final StoreFlashListActivity activity;

	StoreFlashListLoadResponseListener(StoreFlashListActivity act) {
		activity = act;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
		activity.pending = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(Object response) {
		handleLoadResponse((JSONObject) response);
	}

	public void handleLoadResponse(JSONObject response) {
		try {
			int count = JsonUtils.getCount(response);

			// A zero count clears the previous items and ends the refresh state.
			if (count == 0) {
				activity.items.clear();
				activity.pending = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有图片!！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Because the list is cleared before the assignment, a throw while reading "data"
				// leaves the catch block with an empty list rather than the old rows.
				activity.items.clear();
				JSONArray data = response.getJSONArray("data");
				activity.items = JsonUtils.toMapList(data);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.pending = false;
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.pending = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}
}
