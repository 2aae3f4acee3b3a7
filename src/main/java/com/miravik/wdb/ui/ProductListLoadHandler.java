/*
 * Handles replies to a product list page request. A non-empty reply appends that page's products
 * and stores the page count. An empty reply or a parse failure leaves products unchanged. Every
 * path ends by clearing dataLoaded, refreshing the adapter and stopping the pull-to-refresh
 * spinner; clearing dataLoaded is what lets a pull-down start another load.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

/**
 * 产品列表加载回调函数
 */
class ProductListLoadHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener{
	
	final StoreProductListActivity activity;
	
	ProductListLoadHandler(StoreProductListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.dataLoaded = false;
		activity.adapter.notifyDataSetChanged();
		this.activity.listView.onRefreshComplete();
	}
	
	@Override
	public void onResponse(Object response) {
		this.parseResponse((JSONObject) response);
	}
	
	public void parseResponse(JSONObject response){
		try {
			int count = JsonUtils.getCount(response);
			if (count == 0) {
				// An empty page keeps page as it is; unlike a network error, it does not step page
				// back.
				activity.dataLoaded = false;
				activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				
				Toast.makeText(activity.appContext, "本分类下没有商品信息!！", Toast.LENGTH_SHORT).show();
			}else{
				JSONArray json = response.getJSONArray("data");
				List<Map<String,String>> list = JsonUtils.toMapList(json);
				// Pages are appended, not replaced; a pull-down clears products before asking for
				// page 1.
				activity.products.addAll(list);
				
				// pageCount is re-read on every page, so the pull-up check page < pageCount uses
				// the newest value.
				activity.pageCount = JsonUtils.getPageCount(response);
				activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				
				activity.dataLoaded = false;
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.dataLoaded = false;
			activity.adapter.notifyDataSetChanged();
			this.activity.listView.onRefreshComplete();
		}
	}
}
