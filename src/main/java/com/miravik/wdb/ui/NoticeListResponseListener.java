/*
 * Handles each notice page request. A page with items is appended to activity.notices and updates
 * maxPage, while an empty page, a parse error and a network error each show a toast. Every path
 * clears the loading flag, notifies the adapter and ends the pull-to-refresh, so the list can be
 * pulled again.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class NoticeListResponseListener implements 
	com.android.volley.Response.Listener, 
	com.android.volley.Response.ErrorListener {

	final NoticeListActivity activity;
	
	NoticeListResponseListener(NoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleResponse(jsonObject);
	}
	
	public void handleResponse(JSONObject jsonObject) {
		
		try {
			
			int count = JsonUtils.getCount(jsonObject);
			
			if (count != 0) {
				
				
				JSONArray data = jsonObject.getJSONArray("data");
				List<Map<String, String>> contentList = JsonUtils.toMapList(data);
				// Items are appended rather than replacing the list, so callers must clear notices
				// before loading page 1, as the tab and pull-down handlers do.
				activity.notices.addAll(contentList);
				activity.maxPage = JsonUtils.getPageCount(jsonObject);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
			} else {
				// A zero count leaves both notices and maxPage as they were.
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.context, "没有数据!！", Toast.LENGTH_SHORT).show();
			}
		} catch(Exception e) {
			// The catch also covers a failing getCount or a missing "data" array.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			Toast.makeText(activity.context, "数据解析出错!", Toast.LENGTH_SHORT).show();
		}
	}

}
