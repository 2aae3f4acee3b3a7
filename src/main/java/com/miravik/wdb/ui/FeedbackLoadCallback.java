/*
 * Handles the Volley reply for one page of feedback. A nonzero count appends the page's maps to
 * feedbackList and updates totalPages, and a zero count shows a no-data toast. Every path clears
 * isLoading, notifies the adapter and ends the pull-to-refresh, so the next page request can
 * start.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class FeedbackLoadCallback implements
		com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final FeedbackListActivity activity ;

	FeedbackLoadCallback(FeedbackListActivity activity) {
		this.activity = activity ;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError paramm) {
		paramm.printStackTrace() ;
		Toast.makeText(this.activity.appContext,
				"网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.currentPage > 1) {
			activity.currentPage-- ;
		}
		// isLoading is cleared on failure too, so a later pull is not blocked.
		activity.isLoading = false ;
			activity.adapter.notifyDataSetChanged() ;
			activity.listView.onRefreshComplete() ;
	}

	@Override
	public void onResponse(Object p1) {
		handleFeedbackResponse((JSONObject) p1) ;
	}

	public void handleFeedbackResponse(JSONObject response) {
		try {
			int total = JsonUtils.getCount(response) ;
			if (total == 0) {
				activity.isLoading = false ;
					activity.adapter.notifyDataSetChanged() ;
					activity.listView.onRefreshComplete() ;
					Toast.makeText(this.activity.appContext,
							"没有数据!！", Toast.LENGTH_SHORT).show();
			} else {
				// Pages are appended and never replace earlier rows, so a reload from page one
				// needs feedbackList cleared beforehand to avoid repeats.
				List<Map<String, Object>> feedbackList = JsonUtils.toMapList(response.getJSONArray("data")) ;
				activity.feedbackList.addAll(feedbackList) ;	
					// totalPages is taken from the latest reply each time, so it tracks the
					// server's current page count.
					activity.totalPages = JsonUtils.getPageCount(response) ;
					activity.adapter.notifyDataSetChanged() ;
					activity.listView.onRefreshComplete() ;
					activity.isLoading = false ;
			}
		} catch (Exception ex) {
			System.out
					.println("-------解析JSONObject出错-------") ;
			ex.printStackTrace() ;
			activity.isLoading = false ;
			activity.adapter.notifyDataSetChanged() ;
			activity.listView.onRefreshComplete() ;
		}

	}
}
