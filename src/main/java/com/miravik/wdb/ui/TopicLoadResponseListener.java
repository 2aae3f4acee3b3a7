/*
 * Handles the response to a topics page request. A non-zero count appends the "data" array to
 * topics and takes pageCount from the response, a zero count shows a toast, and errors are logged.
 * Every path clears loading, notifies the adapter and ends the refresh indicator.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

class TopicLoadResponseListener implements Response.Listener<JSONObject>,
		Response.ErrorListener {

	final ForumTopicListActivity activity;
	
	TopicLoadResponseListener(ForumTopicListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			// A zero count adds no rows and leaves pageCount unchanged.
			if (JsonUtils.getCount(response) == 0) {
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(this.activity.appContext, "没有数据!！",
						Toast.LENGTH_SHORT).show();
			} else {
				List<Map<String, Object>> topicLst = JsonUtils
						.toMapList(response.getJSONArray("data"));
				// Rows are appended, not replaced. TopicListPullListener clears topics before
				// asking for page 1, so a refresh does not duplicate rows.
				this.activity.topics.addAll(topicLst);
				activity.pageCount = JsonUtils.getPageCount(response);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
			}
		} catch (Exception ex) {
			// If getPageCount fails after addAll, the new rows stay but pageCount keeps its old
			// value. Unlike the network error path, page is not stepped back here.
			System.out.println("-------解析JSONObject出错-------");
			ex.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}
}
