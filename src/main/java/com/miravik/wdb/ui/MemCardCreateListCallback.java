/*
 * Volley callback for the card-opening record request. Every path clears the activity's loading
 * flag, notifies the adapter and ends the pull-to-refresh, so a later pull can load again. These
 * paths are success, empty result, parse failure and network error.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MemCardCreateListCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final MemCardCreateListActivity activity;

	MemCardCreateListCallback(MemCardCreateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		activity.loading = false;
		activity.cardAdapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(Object response) {
		this.parseResponse((JSONObject) response);
	}

	public void parseResponse(JSONObject response) {
		try {
			// A count of zero keeps the old list and only shows a "no records" toast.
			if (JsonUtils.getCount(response) == 0) {
				activity.loading = false;
				activity.cardAdapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有开卡记录 !！", Toast.LENGTH_SHORT).show();
			} else {
				activity.cardList.clear();
				JSONArray qds = response.getJSONArray("data");
				// cardList is replaced, not refilled. The adapter reads activity.cardList on each
				// call, so it sees the new list.
				activity.cardList = JsonUtils.toMapList(qds);
				activity.cardAdapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
			}
		} catch (Exception e) {
			// If parsing throws, loading is cleared and the refresh is completed.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loading = false;
			activity.cardAdapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}

	}

}
