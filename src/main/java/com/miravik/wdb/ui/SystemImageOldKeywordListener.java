/*
 * Volley callback for the keyword query on the older image screen. When a response has a non-zero
 * count, the name of each entry in its data array goes into the search box's data list. A network
 * error is only logged and shown as a toast through activity.context.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询所有关键字
 * 
 */
class SystemImageOldKeywordListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final SystemImageActivity_old activity;

	SystemImageOldKeywordListener(SystemImageActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.context, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleKeywords((JSONObject)response);
	}

	/**
	 * 处理关键字数据
	 */
	public void handleKeywords(JSONObject jsonObject) {

		try {
			// With a zero count the search box keeps whatever data it had before.
			if (JsonUtils.getCount(jsonObject) == 0) {
				return;
			}

			List<Map<String, String>> items = JsonUtils.toMapList(jsonObject
					.getJSONArray("data"));

			List<String> list = new ArrayList<String>();
			for (Map<String, String> item : items) {
				list.add(item.get("name"));
			}

			activity.searchEdit.setData(list);

		} catch (Exception e) {
			// Parse failures are printed and swallowed, leaving the search box unchanged.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
