/*
 * Receives one page of replies for LeaveReplyListActivity and appends it to replies. It also
 * updates pageCount from the response, so the pull-up listener knows whether more pages remain. A
 * count of zero, a parse failure or a network error adds nothing and shows a toast. Every path
 * clears loading, refreshes the adapter and ends the refresh animation.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载留言回调
 * 
 */
class LeaveReplyLoadCallback implements com.android.volley.Response.Listener<JSONObject>,
	com.android.volley.Response.ErrorListener {
    final LeaveReplyListActivity activity;

    LeaveReplyLoadCallback(LeaveReplyListActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
	error.printStackTrace();
	Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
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
	    int count = JsonUtils.getCount(response);
	    if (count == 0) {
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
		Toast.makeText(activity.appContext, "没有数据!！", Toast.LENGTH_SHORT)
			.show();
	    } else {
		List<Map<String, String>> messages = JsonUtils
			.toMapList(response.getJSONArray("data"));
		// Pages are appended, not replaced; the pull-down listener clears replies before asking
		// for page 1, so a refresh starts from an empty list.
		activity.replies.addAll(messages);
		activity.pageCount = JsonUtils.getPageCount(response);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
		activity.loading = false;
	    }
	} catch (Exception e) {
	    System.out.println("-------解析JSONObject出错-------");
	    e.printStackTrace();
	    activity.loading = false;
	    activity.adapter.notifyDataSetChanged();
	    activity.listView.onRefreshComplete();
	    Toast.makeText(activity.appContext, "数据解析出错!", Toast.LENGTH_SHORT).show();
	}
    }
}
