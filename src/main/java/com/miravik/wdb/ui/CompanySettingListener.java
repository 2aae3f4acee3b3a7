/*
 * Receives the result of the company settings request from Volley and loads it into the activity's
 * companyData map. The views are filled only when the server reports records, and network errors
 * show a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.HashMap;

import org.json.JSONObject;

class CompanySettingListener implements Response.Listener, Response.ErrorListener {

	final CompanySettingActivity activity;
	
	CompanySettingListener(CompanySettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Casts the response, so the request must produce a JSONObject; any other type throws
	 * ClassCastException here.
	 */
	@Override
	public void onResponse(Object response) {
		parseSettings((JSONObject) response);
	}

	public void parseSettings(final JSONObject returnVals) {
		try {
			final int total = JsonUtils.getCount(returnVals);
			// A zero count leaves an empty map and skips populateViews, so the screen keeps its
			// current contents.
			if (total == 0) {
				activity.companyData = new HashMap<>();
			} else {
				final JSONObject data = returnVals.getJSONObject("data");
				activity.companyData = JsonUtils.toStringMap(data);
				activity.populateViews();
			}
		} catch (Exception e) {
			// Parse failures are only logged, and companyData keeps whatever it held before the
			// failing step.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
	
}
