/*
 * Handles the Volley reply to saving PayActivity's payment config. handleResponse reads the count:
 * zero or a parse failure shows a not-saved toast and keeps the activity open. A non-zero count
 * marks the "zxzfpz" tip as shown through MenuRouter and then finishes the activity.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.MenuRouter;

import org.json.JSONObject;

class PaySaveResponseListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final PayActivity activity;
	
	PaySaveResponseListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError arg0) {
		arg0.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject) arg0);
	}
	
	public void handleResponse(JSONObject JObject) {
		try {
    		int count = JsonUtils.getCount(JObject);
			if(count == 0){
				Toast.makeText(activity, "没有保存成功！",
						Toast.LENGTH_SHORT).show();
			}else {
				// This runs only after the server reports a non-zero count, so a failed save
				// leaves the tip unmarked.
				MenuRouter.markTipShown("zxzfpz");
				
				Toast.makeText(activity, "保存成功!！",
						Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "没有保存成功！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
