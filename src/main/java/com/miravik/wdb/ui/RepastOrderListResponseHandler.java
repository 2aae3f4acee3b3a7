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
 * Volley callbacks for one page of table orders. Every path clears reload and completes the
 * refresh, so the pull listener will accept the next pull.
 */
class RepastOrderListResponseHandler implements Response.ErrorListener,
		Response.Listener<JSONObject> {

	final RepastTableOrderListActivity activity;

	RepastOrderListResponseHandler(RepastTableOrderListActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.reload = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	public void handleOrderResponse(JSONObject response) {
		try {
			activity.reload = false;
			// A zero count leaves the current orders as they are. "data" is only read when the
			// count is non-zero.
			if (JsonUtils.getCount(response) == 0) {
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有订单！",
						Toast.LENGTH_SHORT).show();
			} else {
				JSONArray array = response.getJSONArray("data");
				List<Map<String, String>> result = JsonUtils.toMapList(array);
				// Appends rather than replaces, because a pull-down clears orders before it asks
				// for page 1.
				activity.orders.addAll(result);
				activity.pageCount = JsonUtils.getPageCount(response);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}

	public void onResponse(JSONObject response) {
		handleOrderResponse(response);
	}

}
