/*
 * Handles the server reply to auditing one topic in ForumTopicListActivity. A non-zero count sets
 * "checked" to "1" on that topic's map, so TopicContextMenuListener stops offering audit for it.
 * Each outcome ends with a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

class TopicAuditResponseListener implements Response.Listener<JSONObject>,
		Response.ErrorListener {

	final ForumTopicListActivity activity;
	private final Map topic;

	TopicAuditResponseListener(ForumTopicListActivity activity) {
		this.activity = activity;
		// The map is taken once at construction, so the topic marked is the one selected when the
		// request was made.
		this.topic = (Map) activity.topics.get(activity.selectedPos);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (JsonUtils.getCount(response) == 0) {
				// On a zero count, or in the catch below, the adapter and the refresh indicator
				// are reset but loading keeps its value; only the success branch clears it.
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(this.activity.appContext, "没有审核成功！",
						Toast.LENGTH_SHORT).show();
			} else {
				topic.put("checked", "1");

				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
				Toast.makeText(this.activity.appContext, "审核成功!！",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			System.out.println("-------解析JSONObject出错-------");
			ex.printStackTrace();
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			Toast.makeText(this.activity.appContext, "没有审核成功！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
