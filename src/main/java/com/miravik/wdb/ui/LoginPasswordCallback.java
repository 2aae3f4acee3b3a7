/*
 * Handles the server's answer to the password form. The server's message is shown either way: as a
 * short toast when count is zero, or through the activity's showMessage otherwise. Network errors
 * show a fixed toast, while parse failures are only logged, so the user sees nothing.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class LoginPasswordCallback implements com.android.volley.Response.Listener<JSONObject>,
	com.android.volley.Response.ErrorListener {
    final LoginPasswordActivity activity;

    LoginPasswordCallback(LoginPasswordActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
	error.printStackTrace();
	Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject response) {
	try {
	    int count = JsonUtils.getCount(response);
	    if (count == 0) {
		String message = JsonUtils.getString(response, "message");
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	    } else {
		String message = JsonUtils.getString(response, "message");
		activity.showMessage(message);
	    }
	} catch (Exception e) {
	    System.out.println("-------解析JSONObject出错-------");
	    e.printStackTrace();
	}
    }
}
