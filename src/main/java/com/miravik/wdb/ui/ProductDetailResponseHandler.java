/*
 * Handles the server reply that loads a product's option data into StoreProductDetailActivity,
 * then asks the activity to fill its form. A network error only prints the trace and shows a
 * toast. When the reply's count is non-zero, each array that is present replaces the matching
 * activity list. An array that is absent leaves the old list untouched. A parse exception is
 * printed, and the form is not filled.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

/**
 * 商品详情页面回调函数
 */
class ProductDetailResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener{
	
	final StoreProductDetailActivity activity;
	
	ProductDetailResponseHandler(StoreProductDetailActivity activity){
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
			// A count of 0 leaves the activity's lists and form unchanged.
			if (count != 0) {
				
				JSONArray formatData = response.optJSONArray("formatData");
				if(formatData != null){
					activity.normOptions = JsonUtils.toMapList(formatData);
				}
				
				JSONArray colorData = response.optJSONArray("colorData");
				if(colorData != null){
					activity.colorOptions = JsonUtils.toMapList(colorData);
				}
				
				JSONArray attributeData = response.optJSONArray("attributeData");
				if(attributeData != null){
					activity.attributeList = JsonUtils.toMapList(attributeData);
				}
				
				// Only mode 2 reads the product's own prices, images, selected formats and
				// selected colors. Other modes load just the format, color and attribute lists.
				if(activity.mode == 2){
					
					JSONArray productDetailData = response.optJSONArray("productDetailData");
					if(productDetailData != null){
						activity.priceEntries = JsonUtils.toMapList(productDetailData);
					}
					
					JSONArray imageList = response.optJSONArray("imageList");
					if(imageList != null){
						activity.images = JsonUtils.toMapList(imageList);
					}
					
					JSONArray formatList = response.optJSONArray("formatList");
					if(formatList != null){
						activity.selectedNorms = JsonUtils.toStringList(formatList);
					}
					
					JSONArray colorList = response.optJSONArray("colorList");
					if(colorList != null){
						activity.selectedColors = JsonUtils.toStringList(colorList);
					}
					
				}
				
				activity.fillForm();
				
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
