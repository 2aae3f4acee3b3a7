/*
 * Volley callback pair that loads the home-template settings and passes them to the activity's
 * bindData. A count of 0 passes null, so bindData has to accept null; otherwise the "data" object
 * is converted to a string map. Network errors show a toast, but parse errors are only printed.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.Map;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class HomeTmplLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final HomeTmplActivity tmplActivity;

	HomeTmplLoadListener(HomeTmplActivity tmplActivity) {
		this.tmplActivity = tmplActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(tmplActivity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object result) {
		// The cast requires the request to deliver a JSONObject.
		JSONObject response = (JSONObject) result;
		handleResponse(response);
	}

	public void handleResponse(JSONObject jsonObject) {
		try {
			int count = JsonUtils.getCount(jsonObject);
			if (count == 0) {
				//No data
				tmplActivity.bindData(null);
			} else {
				JSONObject data = jsonObject.getJSONObject("data");
				Map<String, String> dataMap = JsonUtils.toStringMap(data);
				tmplActivity.bindData(dataMap);
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
