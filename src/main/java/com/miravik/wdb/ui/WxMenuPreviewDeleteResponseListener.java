/*
 * Reports a delete reply on the preview screen with toasts only: a non-zero count shows success,
 * zero shows failure, and a network error shows a connection message. Unlike
 * WxMenuDeleteResponseListener it changes no local data, and a parse error is only printed, with
 * no toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class WxMenuPreviewDeleteResponseListener implements Response.Listener, Response.ErrorListener {
	final WxMenuPreviewActivity activity; 
	WxMenuPreviewDeleteResponseListener(WxMenuPreviewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object object) {
		parseDeleteResult((JSONObject) object);
	}
	
	public void parseDeleteResult(JSONObject json){
		try {
			int total = JsonUtils.getCount(json);
			if (total == 0) {
				Toast.makeText(activity, "没有删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "删除成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
		
	}
}
