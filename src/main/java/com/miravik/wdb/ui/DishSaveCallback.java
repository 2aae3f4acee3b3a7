/*
 * Handles the Volley reply to a dish save. A nonzero count sets dishAdded, removes the entry at
 * selectedPosition minus one from dishes, refreshes the list and clears initialized. A zero count
 * or a parse error only shows a failure toast, and a network error shows an error toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class DishSaveCallback implements
		com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final DishListActivity activity ;

	DishSaveCallback(DishListActivity activity) {
		this.activity = activity ;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError paramm) {
		paramm.printStackTrace() ;
		Toast.makeText(this.activity, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object p1) {
		handleSaveResponse((JSONObject) p1) ;
	}

	public void handleSaveResponse(JSONObject response) {
		try {
			int total = JsonUtils.getCount(response) ;
			if (total == 0) {
				Toast.makeText(this.activity, "没有保存成功！",
						Toast.LENGTH_SHORT).show();
				
			} else {
				activity.dishAdded = true ;
				// Unlike DishDeleteCallback, this reads selectedPosition when the response
				// arrives, not when the request was made.
				activity.dishes.remove(activity.selectedPosition - 1) ;
				activity.adapter.notifyDataSetChanged() ;
				activity.listView.onRefreshComplete() ;
				activity.initialized = false ;
				Toast.makeText(this.activity, "保存成功!！",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			System.out
					.println("-------解析JSONObject出错-------") ;
			ex.printStackTrace() ;
			Toast.makeText(this.activity, "没有保存成功！",
					Toast.LENGTH_SHORT).show();
		}

	}
}
