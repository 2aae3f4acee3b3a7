/*
 * Handles the reply to a product save request from the list activity. A non-zero count marks the
 * result as changed, removes the selected row from products, refreshes the list and clears
 * dataLoaded. A zero count, a parse failure or a network error only shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

/**
 * 保存产品回调
 */
class ProductListSaveHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener{
	
	final StoreProductListActivity activity;
	
	ProductListSaveHandler(StoreProductListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onResponse(Object response) {
		this.parseResponse((JSONObject) response);
	}
	
	
	public void parseResponse(JSONObject response){
		try {
			int count = JsonUtils.getCount(response);
			if (count == 0) {
				Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
			}else{
				activity.resultChanged = true;
				// As in the delete handler, selectedPosition minus 1 is the products index; for
				// example, position 2 removes index 1.
				activity.products.remove(activity.selectedPosition - 1);
				activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				
				activity.dataLoaded = false;
				
				Toast.makeText(activity, "保存成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
		}
	}
}
