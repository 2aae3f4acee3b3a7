/*
 * Handles the Volley reply listing footer menu templates. pageIndex is reset to 1. A non-empty
 * data array replaces selectedItems, and the style names fill the spinner adapter. Errors and a
 * zero count only toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class FooterMenuTemplateResponseListener implements Response.Listener, Response.ErrorListener {

	final FooterMenuTemplateActivity activity;

	FooterMenuTemplateResponseListener(FooterMenuTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleTemplateResponse((JSONObject) response);
	}
	
	public void handleTemplateResponse(JSONObject jsonObject) {
		try {
			// The reset comes first, so it applies even when the reply is empty or fails to parse.
			activity.pageIndex = 1;
			
			int count = JsonUtils.getCount(jsonObject);
			if (count == 0) {
				Toast.makeText(activity, "没有定义模板！", Toast.LENGTH_SHORT).show();
			} else {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// This replaces the list rather than appending to it. The spinner listener later
				// filters it into allItems for the waterfall.
				activity.selectedItems = JsonUtils.toMapList(jsonArray);
				activity.adapter.addAll(activity.styleNames);
				activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
