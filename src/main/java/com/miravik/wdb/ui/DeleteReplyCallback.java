/*
 * Handles the server's answer to deleting one reply in LeaveReplyListActivity. A count of zero or
 * a parse failure leaves the list as it was and shows a failure toast; any other count removes the
 * reply from replies. Every path except a network error clears the activity's loading flag,
 * refreshes the adapter and ends the pull-to-refresh animation.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * 删除留言回调
 * 
 */
class DeleteReplyCallback implements com.android.volley.Response.Listener<JSONObject>,
	com.android.volley.Response.ErrorListener {
    final LeaveReplyListActivity activity;
    final int position;

    DeleteReplyCallback(LeaveReplyListActivity activity) {
	this.activity = activity;
	// The position is captured now, so a later change to selectedPosition before the response
	// arrives does not change which row is removed.
	this.position = activity.selectedPosition;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
	// A network error leaves loading and the refresh animation as they are.
	error.printStackTrace();
	Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject response) {
	try {
	    int count = JsonUtils.getCount(response);
	    if (count == 0) {
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
		Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT)
			.show();
	    } else {
		// position, the selectedPosition taken when this callback was created, counts the
		// message row as 0, as the adapter does, so the reply to remove sits one index lower in
		// replies.
		activity.replies.remove(position - 1);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
		activity.loading = false;
		Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT)
			.show();

	    }
	} catch (Exception e) {
	    System.out.println("-------解析JSONObject出错-------");
	    e.printStackTrace();
	    activity.loading = false;
	    activity.adapter.notifyDataSetChanged();
	    activity.listView.onRefreshComplete();
	    Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT)
		.show();
	}
    }
}
