/*
 * Receives one page of tables from the list request. A non-zero count appends the data array to
 * activity.items and updates pageCount; a zero count, a network error or a parse failure leaves
 * items unchanged. Every path clears hasMore, notifies the adapter and completes the
 * pull-to-refresh, so the list can accept the next pull.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class TableListLoadResponseListener implements Listener<JSONObject>,
		ErrorListener {
	final RepastTableListActivity activity;

	TableListLoadResponseListener(RepastTableListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		e.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.hasMore = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		handleListResponse(jsonObject);
	}

	public void handleListResponse(JSONObject object) {
		try {
			// 判断json是否为空
			int count = JsonUtils.getCount(object);
			if (count == 0) {
				activity.hasMore = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有数据！",
						Toast.LENGTH_SHORT).show();
			} else {
				List<Map<String, String>> item = JsonUtils
						.toMapList(object.getJSONArray("data"));
				// Rows are appended, not replaced; a pull-down clears items before asking for page
				// 1, so pages build up in order.
				activity.items.addAll(item);
				// 总页数
				activity.pageCount = JsonUtils.getPageCount(object);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.hasMore = false;
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.hasMore = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}
}
