/*
 * Receives the Volley result of a dish delete request. A zero count or an unparseable reply leaves
 * the list untouched and shows a failure toast. A nonzero count removes the matching local entry,
 * sets dishAdded and refreshes the adapter. Every outcome except a network error clears
 * initialized and completes the pull-to-refresh.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * 删除响应
 *
 */
class DishDeleteCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final DishListActivity activity ;
	final int position ;

	DishDeleteCallback(DishListActivity activity) {
		this.activity = activity ;
		// The position is captured at construction, so a later tap that changes selectedPosition
		// does not change which entry this response removes.
		this.position = activity.selectedPosition ;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError paramm) {
		paramm.printStackTrace() ;
		Toast.makeText(this.activity.context,
				"网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object p1) {
		handleDeleteResponse((JSONObject) p1) ;
	}

	public void handleDeleteResponse(JSONObject response) {
		try {
			// A zero from JsonUtils.getCount is treated as a failed delete, and nothing is removed
			// locally.
			int total = JsonUtils.getCount(response) ;
			if (total == 0) {
				activity.initialized = false ;
				activity.adapter.notifyDataSetChanged() ;
				activity.listView.onRefreshComplete() ;
				Toast.makeText(this.activity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				activity.dishAdded = true ;
				// The entry one below the position clicked when this callback was created is
				// removed, and only after the server reports a nonzero count.
				activity.dishes.remove(position - 1) ;
				activity.adapter.notifyDataSetChanged() ;
				activity.listView.onRefreshComplete() ;
				activity.initialized = false ;
				Toast.makeText(this.activity.context, "删除成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			System.out
					.println("-------解析JSONObject出错-------") ;
			ex.printStackTrace() ;
			// Clearing initialized here too reopens the refresh gate in DishListRefreshListener
			// even when parsing fails.
			activity.initialized = false ;
			activity.adapter.notifyDataSetChanged() ;
			activity.listView.onRefreshComplete() ;
			Toast.makeText(this.activity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
		}

	}
}
