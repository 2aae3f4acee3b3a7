/*
 * Appends one page of research entries to the activity's items and redraws the list. A non-zero
 * count adds the "data" array as string maps and stores the page count in loadedPages; a zero
 * count only shows a toast. Every path, errors included, redraws the list and ends the pull
 * refresh.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应处理类
 */
class ResearchListResponseHandler implements Response.ErrorListener,
		Response.Listener<JSONObject> {

	final ResearchListActivity activity;

	ResearchListResponseHandler(ResearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.currentPage > 1) {
			// When currentPage is 1 nothing is decremented, so a failed first load stays on page
			// 1.
			activity.currentPage--;
		}
		// modified is cleared on error, on an empty result and after a successful load. It is also
		// cleared when parsing fails.
		activity.modified = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	public void handleListResponse(JSONObject response) {
		try {
			if (JsonUtils.getCount(response) == 0) {
				activity.modified = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有调研信息!！",
						Toast.LENGTH_SHORT).show();
			} else {
				JSONArray array = response.getJSONArray("data");
				List<Map<String, String>> result = JsonUtils.toMapList(array);
				// Entries are appended, so a reload must clear items first or the rows appear
				// twice.
				activity.items.addAll(result);
				activity.loadedPages = JsonUtils.getPageCount(response);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.modified = false;
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.modified = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}

	public void onResponse(JSONObject result) {
		handleListResponse(result);
	}
}
