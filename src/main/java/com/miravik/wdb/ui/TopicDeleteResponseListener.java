/*
 * Handles the server reply to deleting one topic in ForumTopicListActivity. A non-zero count
 * removes that entry from topics, while a zero count or an exception leaves the list unchanged.
 * Each of these three paths clears loading, notifies the adapter and ends the pull-to-refresh
 * state.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

class TopicDeleteResponseListener implements Response.Listener<JSONObject>,
		Response.ErrorListener {

	final ForumTopicListActivity activity;
	final int position;
	
	TopicDeleteResponseListener(ForumTopicListActivity activity) {
		this.activity = activity;
		// The index is captured at construction, so it stays that of the topic the request was
		// made for even if selectedPos moves meanwhile.
		this.position = activity.selectedPos;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// A network error only logs and toasts; loading, the adapter and the refresh indicator are
		// left as they are.
		error.printStackTrace();
		Toast.makeText(this.activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (JsonUtils.getCount(response) == 0) {
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(this.activity.appContext, "没有删除成功！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Removes by the selectedPos taken when this listener was created, the topic the
				// delete was sent for.
				activity.topics.remove(position);

				// Notifying after the removal drops the row. For example, removing index 0 of
				// three topics leaves the other two shown at positions 0 and 1.
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
				Toast.makeText(this.activity.appContext, "删除成功!！",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			System.out.println("-------解析JSONObject出错-------");
			ex.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			Toast.makeText(this.activity.appContext, "没有删除成功！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
