/*
 * Handles the Volley reply with the old screen's template images. The reply's count becomes
 * maxCount. When it is non-zero, the data array is appended to templates, the style names go into
 * the spinner adapter, and appendItems lays out items.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class FooterMenuOldResponseListener implements Response.Listener, Response.ErrorListener {

	final FooterMenuTemplateActivity_old activity;

	FooterMenuOldResponseListener(FooterMenuTemplateActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.context, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onResponse(Object response) {
		handleImageResponse((JSONObject) response);
	}
	
	public void handleImageResponse(JSONObject jsonObject) {
		try {
			// pageNumber is set to 1 before anything is parsed, so it holds even when the reply is
			// empty or fails to parse.
			activity.pageNumber = 1;
			activity.maxCount = JsonUtils.getCount(jsonObject);
			// A zero count leaves templates unchanged and only toasts.
			if (activity.maxCount == 0) {
				Toast.makeText(activity.context, "没有图片！", Toast.LENGTH_SHORT)
						.show();
			} else {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				List<Map<String, String>> images = JsonUtils
						.toMapList(jsonArray);
				activity.templates.addAll(images);
				activity.styleAdapter.addAll(activity.styleNames);
				activity.styleAdapter.notifyDataSetChanged();
				activity.appendItems();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
