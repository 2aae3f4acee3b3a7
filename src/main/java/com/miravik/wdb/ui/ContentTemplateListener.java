/*
 * Handles the Volley response for the template list. It stores the records as maps in
 * selectedItems and fills the filter spinner with its labels, or it shows a toast when there are
 * no records or parsing fails.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ContentTemplateListener implements Response.Listener, Response.ErrorListener {

	final ContentTemplateActivity activity;
	
	ContentTemplateListener(ContentTemplateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		parseTemplates((JSONObject) response);
	}
	
	public void parseTemplates(final JSONObject returnVals) {
		try {
			// pageIndex is reset before the count is read, so it is 1 even after an empty or
			// failing response.
			activity.pageIndex = 1;
			final int total = JsonUtils.getCount(returnVals);
			if (total == 0) {
				// A zero count shows the no-templates toast and leaves selectedItems and the
				// spinner as they were.
				Toast.makeText(activity, "没有定义模板!！", Toast.LENGTH_SHORT).show();
			} else {
				final JSONArray data = returnVals.getJSONArray("data");
				// Each record of the data array becomes one map in selectedItems, replacing the
				// previous list.
				this.activity.selectedItems = JsonUtils.toMapList(data);
				activity.spinnerAdapter.addAll(activity.spinnerLabels);
				activity.spinnerAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "模板数据解析出错", Toast.LENGTH_SHORT).show();
		}
	}
}
