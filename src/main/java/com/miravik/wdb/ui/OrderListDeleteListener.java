package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * 删除订单监听器。
 * 
 */
class OrderListDeleteListener implements
		com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final GrouponOrderListActivity activity;
	final int position;

	OrderListDeleteListener(GrouponOrderListActivity activity) {
		this.activity = activity;
		this.position = activity.selectedPosition;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		// 网络无法连接
		Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleDeleteResponse(jsonObject);
	}

	public void handleDeleteResponse(JSONObject response) {
		try {
			int count = JsonUtils.getCount(response);
			// On a zero count the list is kept, and only loading and the view are reset.
			if (count == 0) {
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.refreshListView.onRefreshComplete();
				Toast.makeText(activity.context, "没有删除成功！",
						Toast.LENGTH_SHORT).show();
			} else {
				// 删除成功
				activity.orders.remove(position - 1);
				// The removal above uses position - 1, position being the selectedPosition taken
				// when this listener was created, the same offset the context menu used to read this
				// order. For example, position 3 removes orders index 2.
				activity.adapter.notifyDataSetChanged();
				activity.refreshListView.onRefreshComplete();
				activity.loading = false;
				Toast.makeText(activity.context, "删除成功!！", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.refreshListView.onRefreshComplete();
			Toast.makeText(activity.context, "没有删除成功！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
