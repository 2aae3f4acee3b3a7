/*
 * Volley callback for the template list. On a non-zero count it stores the data array as string
 * maps in filteredItems and adds the activity's categoryNames to the spinner adapter. A zero count
 * or a network error only shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class TemplateLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final TemplateActivity activity;

	TemplateLoadListener(TemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleTemplates((JSONObject)response);
	}

	public void handleTemplates(JSONObject jsonObject) {

		try {
			// page is reset before the count check, so even an empty answer leaves it at 1.
			activity.page = 1;
			if (JsonUtils.getCount(jsonObject) == 0) {
				Toast.makeText(activity, "没有定义模板！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				JSONArray jsonArray = jsonObject
						.getJSONArray("data");

				activity.filteredItems = JsonUtils.toMapList(jsonArray);

				// 显示分类
				activity.typeAdapter
						.addAll(activity.categoryNames);
				activity.typeAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
