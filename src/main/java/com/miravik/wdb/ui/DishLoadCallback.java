/*
 * Handles the Volley reply to a dish list load. A nonzero count replaces the activity's dishes
 * with the maps parsed from the data array, while a zero count keeps the old list and shows a
 * toast. Every path, including network and parse errors, clears initialized, notifies the adapter
 * and ends the pull-to-refresh. Clearing initialized reopens the refresh gate in
 * DishListRefreshListener.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菜品列表加载响应
 *
 */
class DishLoadCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final DishListActivity activity ;

	DishLoadCallback(DishListActivity activity) {
		this.activity = activity ;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError paramm) {
		paramm.printStackTrace() ;
		Toast.makeText(this.activity.context,
				"网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		// Clearing initialized on a network error lets the user pull again to retry.
		activity.initialized = false ;
		activity.adapter.notifyDataSetChanged() ;
		activity.listView.onRefreshComplete() ;
	}

	@Override
	public void onResponse(Object p1) {
		handleLoadResponse((JSONObject) p1) ;
	}

	public void handleLoadResponse(JSONObject response) {
		try {
			int total = JsonUtils.getCount(response) ;
			if (total == 0) {
				activity.initialized = false ;
				activity.adapter.notifyDataSetChanged() ;
				activity.listView.onRefreshComplete() ;
				Toast.makeText(this.activity.context,
						"本分类下没有菜品!！", Toast.LENGTH_SHORT).show();
			} else {
				// The old list is emptied first, so if reading the data array throws, the catch
				// branch refreshes an empty list.
				activity.dishes.clear() ;
				JSONArray jsonArray = response.getJSONArray("data") ;
				// toMapList returns a new list object, which the adapter sees because it reads
				// dishes live on every call.
				activity.dishes = JsonUtils.toMapList(jsonArray) ;
				activity.adapter.notifyDataSetChanged() ;
				activity.listView.onRefreshComplete() ;
				activity.initialized = false ;
			}
		} catch (Exception ex) {
			System.out
					.println("-------解析JSONObject出错-------") ;
			ex.printStackTrace() ;
			activity.initialized = false ;
			activity.adapter.notifyDataSetChanged() ;
			activity.listView.onRefreshComplete() ;
		}

	}
}
