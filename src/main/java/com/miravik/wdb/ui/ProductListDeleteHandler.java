/*
 * Handles the server reply to a product delete request from StoreProductListActivity. Every
 * parseResponse path clears dataLoaded, refreshes the adapter, stops the pull-to-refresh spinner
 * and shows a toast. Only a non-zero count removes the row; a network error only prints and
 * toasts.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

/**
 * 删除产品回调
 */
class ProductListDeleteHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener{
	
	final StoreProductListActivity activity;
	
	ProductListDeleteHandler(StoreProductListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onResponse(Object response) {
		this.parseResponse((JSONObject) response);
	}
	
	public void parseResponse(JSONObject response){
		try {
			int count = JsonUtils.getCount(response);
			if (count == 0) {
				activity.dataLoaded = false;
				activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				
				Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
			}else{
				// Flags that the list changed after a successful delete.
				activity.resultChanged = true;
				// selectedPosition is the list position stored on item click, which is one greater
				// than the products index; for example, tapping position 3 removes
				// products.get(2).
				activity.products.remove(activity.selectedPosition - 1);
				activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				
				activity.dataLoaded = false;
				
				Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.dataLoaded = false;
			activity.adapter.notifyDataSetChanged();
			this.activity.listView.onRefreshComplete();
			Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
		}
	}
}
