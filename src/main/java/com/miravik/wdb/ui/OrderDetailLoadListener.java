/*
 * Loads the product rows of one order into the detail activity. A nonzero count replaces products
 * with the reply's data rows, attaches the adapter and adjusts the list height; a zero count
 * leaves the screen unchanged.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderDetailLoadListener implements
		com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final GrouponOrderDetailsActivity activity;
	
	OrderDetailLoadListener(GrouponOrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// A network failure only logs and shows a toast; products keeps its previous value.
		error.printStackTrace();
		// 网络无法连接
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleResponse(jsonObject);
	}

	public void handleResponse(JSONObject response) {
		try {
			int count = JsonUtils.getCount(response);
			// 刷新列表
			if (count != 0) {
				JSONArray jsonArray = response.getJSONArray("data");
				activity.products = JsonUtils.toMapList(jsonArray);
				// The adapter is attached after products is replaced, so its first count reads the
				// new list.
				activity.productList.setAdapter(activity.productAdapter);
				activity.adjustListHeight();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
