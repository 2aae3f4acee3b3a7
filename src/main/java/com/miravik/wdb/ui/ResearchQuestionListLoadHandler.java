/*
 * Handles the Volley reply for one page of questions. A nonzero count appends the page's data
 * array to the activity's items and stores the page count; a zero count or a parse failure leaves
 * items as they are. Every path, the network error included, clears loaded, refreshes the adapter
 * and ends the list's refresh state.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class ResearchQuestionListLoadHandler implements
		com.android.volley.Response.Listener,
		com.android.volley.Response.ErrorListener {

	final ResearchQuestionListActivity activity;

	ResearchQuestionListLoadHandler(ResearchQuestionListActivity activity) {
		this.activity = activity;
	}

	// request error
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();

		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.pageNo > 1) {
			activity.pageNo--;
		}
		activity.loaded = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	// request response
	@Override
	public void onResponse(Object response) {
		handleLoadResponse((JSONObject) response);
	}

	public void handleLoadResponse(JSONObject response) {
		try {
			int count = JsonUtils.getCount(response);
			// A count of 0 means no questions came back, shown as a no-questions toast.
			if (count == 0) {
				activity.loaded = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有设置问题!！", Toast.LENGTH_SHORT)
						.show();
			} else {
				List<Map<String, String>> list = JsonUtils.toMapList(response
						.getJSONArray("data"));
				// Appends rather than replaces; a pull-down reload clears items before it requests
				// page 1.
				activity.items.addAll(list);
				// pageCount is the page count that the paging checks compare pageNo against.
				activity.pageCount = JsonUtils.getPageCount(response);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				// Clearing loaded lets the refresh listener start a request on the next pull.
				activity.loaded = false;
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loaded = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}

}
