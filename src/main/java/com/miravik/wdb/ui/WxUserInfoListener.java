/*
 * Fills the WxUserActivity form from a JSON reply. A non-zero count replaces formValues with the
 * string map built from "data" before calling fillForm, so fillForm sees the new values.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class WxUserInfoListener implements Response.Listener, Response.ErrorListener {
	final WxUserActivity activity;

	WxUserInfoListener(WxUserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError exception) {
		exception.printStackTrace();
		  // A network error only logs and shows a toast, and formValues stays untouched.
		  Toast.makeText(this.activity,"网络连接出错,请检查网络!",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		try {
			int count=JsonUtils.getCount(response);
			// With a zero count, formValues and the form stay as they were and no message is shown.
			if(count!=0){
				JSONObject jdata = response.getJSONObject("data");
				this.activity.formValues=JsonUtils.toStringMap(jdata);
				this.activity.fillForm();
			}
		} catch (Exception e) {
			// A failure while parsing, such as a missing data object, is logged and reported by
			// toast.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(this.activity,"数据解析出错,请稍后重试!",Toast.LENGTH_SHORT).show();
		}
	}
}
