/*
 * Loads store settings from the server reply into StoreSettingActivity. When count is non-zero,
 * the data object is converted to a string map, merged into the activity's settings and applied to
 * the screen. A zero count, a network error or a parse failure leaves the settings untouched.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.Map;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

/**
 * 店铺设置加载回调函数
 */
class StoreSettingLoadHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener{
	
	final StoreSettingActivity activity;
	
	StoreSettingLoadHandler(StoreSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onResponse(Object response) {
		this.parseResponse((JSONObject) response);
	}
	
	public void parseResponse(JSONObject response){
		try {
			int count = JsonUtils.getCount(response);
			if (count != 0) {
				JSONObject jSettings = response.getJSONObject("data");
				Map<String,String> settings = JsonUtils.toStringMap(jSettings);
				
				// putAll overwrites the keys the reply carries and keeps any others already
				// present.
				this.activity.settings.putAll(settings);
				this.activity.applySettings();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
