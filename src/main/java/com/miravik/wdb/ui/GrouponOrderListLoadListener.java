/*
 * Receives pages of the groupon order list from the server and merges them into the activity's
 * orders list. A nonzero count appends the data rows and updates lastPosition and pageCount. On
 * the first page it also writes the newest order id to shared preferences when that id is higher
 * than the stored one. Every path that ends a request clears loading and finishes the
 * pull-to-refresh animation.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.SharedPrefs;

/**
 * 订单列表加载监听器。
 * 
 * 
 */
class GrouponOrderListLoadListener implements
		com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final GrouponOrderListActivity activity;

	GrouponOrderListLoadListener(GrouponOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		// 网络无法连接
		Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
				.show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.page > 1) {
			activity.page--;
		}
		// loading is cleared so that the next pull-down is not ignored.
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleListResponse(jsonObject);
	}

	public void handleListResponse(JSONObject response) {
		try {
			int count = JsonUtils.getCount(response);
			// 刷新列表
			if (count == 0) {
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.refreshListView.onRefreshComplete();
				Toast.makeText(activity.context, "没有订单！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// lastPosition grows by the count of each reply; for example, 20 after one reply
				// with count 20 becomes 40 after the next.
				activity.lastPosition = activity.lastPosition + count;
				JSONArray jsonArray = response.getJSONArray("data");
				List<Map<String, Object>> lists = JsonUtils.toMapList(jsonArray);
				activity.orders.addAll(lists);
				// pageCount holds the page count from the response, and the refresh listener
				// compares page against it.
				activity.pageCount = JsonUtils.getPageCount(response);

				// Only the first page sets lastId, from the id of orders index 0; for example, a
				// stored id of 120 is replaced by 125 but kept against 118.
				if (activity.page == 1) {
					activity.lastId = ((String) activity.orders.get(0).get("id"))
							.toString();
					String lastId = SharedPrefs
							.getPref(AppConfig.grouponLastOrderIdKey);
					// A missing or empty stored id is written directly; otherwise both ids are
					// parsed as integers, and a non-numeric value falls into the catch below.
					if (lastId == null || lastId.equals("")) {
						SharedPrefs.putPref(AppConfig.grouponLastOrderIdKey,
								activity.lastId);
					} else {
						int ids = Integer.parseInt(lastId);
						if (Integer.parseInt(activity.lastId.trim()) > ids) {
							SharedPrefs
									.putPref(AppConfig.grouponLastOrderIdKey,
											activity.lastId);
						}
					}
				}
				activity.adapter.notifyDataSetChanged();
				activity.refreshListView.onRefreshComplete();
				activity.loading = false;
			}
		} catch (Exception e) {
			// Rows already appended before a failure stay in orders; this path only clears loading
			// and redraws.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.refreshListView.onRefreshComplete();
		}
	}

}
