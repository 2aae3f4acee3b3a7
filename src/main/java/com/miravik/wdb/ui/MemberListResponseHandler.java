/*
 * Takes the Volley reply for one page of members and merges it into the activity's members,
 * pageCount and isLoading. Every path (error, zero count, success, parse failure) clears isLoading
 * and calls onRefreshComplete. That releases the pull-to-refresh control and lets the next pull
 * start a load.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberListResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final MemCardMemberListActivity activity;

	MemberListResponseHandler(MemCardMemberListActivity activity) {
		this.activity = activity;
	}

	// 请求出错
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.pageIndex > 1) {
			activity.pageIndex--;
		}
		// Cleared so that a later pull-down is not turned away as busy.
		activity.isLoading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	// 请求成功
	@Override
	public void onResponse(Object response) {
		handleMemberListResponse((JSONObject) response);
	}

	public void handleMemberListResponse(JSONObject jsonObj) {
		try {
			int c = JsonUtils.getCount(jsonObj);
			// A zero count is treated as no members: nothing is added, pageCount is left as it
			// was, and a toast is shown.
			if (c == 0) {
				activity.isLoading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有会员!！", Toast.LENGTH_SHORT)
						.show();
			} else {
				JSONArray jsonArr = jsonObj.getJSONArray("data");
				List items = JsonUtils
						.toMapList(jsonArr);
				// Rows are appended, not replaced. A pull-down clears members before it asks for
				// page 1, so that page starts from an empty list.
				activity.members.addAll(items);
				// pageCount holds the page count from the reply. The pull-up compares pageIndex
				// against it.
				activity.pageCount = JsonUtils.getPageCount(jsonObj);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.isLoading = false;
			}
		} catch (Exception e) {
			// Any exception lands here, including a missing data array. If getPageCount throws,
			// the rows are already added and pageCount keeps its old value.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.isLoading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}

}
