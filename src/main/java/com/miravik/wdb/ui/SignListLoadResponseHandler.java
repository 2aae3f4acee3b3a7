/*
 * Takes the Volley reply for one page of sign records and merges it into the activity's items,
 * pageCount and isLoading. Every path clears isLoading and calls onRefreshComplete so the next
 * pull can load. On a network error, page steps back one when above 1.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SignListLoadResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final MemCardMemberSignListActivity activity;

	SignListLoadResponseHandler(MemCardMemberSignListActivity activity) {
		this.activity = activity;
	}

	// 请求出错
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.page > 1) {
			activity.page--;
		}
		// Cleared so a later pull-down is not refused as busy.
		activity.isLoading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	// 请求成功
	@Override
	public void onResponse(Object response) {
		handleLoadResponse((JSONObject) response);
	}

	public void handleLoadResponse(JSONObject jsonObj) {
		try {
			int c = JsonUtils.getCount(jsonObj);
			// Zero count means no records: nothing is added and pageCount keeps its previous
			// value.
			if (c == 0) {
				activity.isLoading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有数据!！", Toast.LENGTH_SHORT)
						.show();
			} else {
				JSONArray jsonArr = jsonObj.getJSONArray("data");
				List items = JsonUtils
						.toMapList(jsonArr);
				// Appended; a pull-down clears items before requesting page 1.
				activity.items.addAll(items);
				// The pull-up compares page against this value, so page 2 with pageCount 3 still
				// allows one more load.
				activity.pageCount = JsonUtils.getPageCount(jsonObj);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.isLoading = false;
			}
		} catch (Exception e) {
			// If getPageCount throws, the new rows are already added and pageCount keeps its old
			// value.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.isLoading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}

}
