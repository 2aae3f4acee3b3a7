/*
 * Volley callback for one page of images in the waterfall screen. Both the error path and the
 * response path clear the activity's isLoading flag. A non-empty page is then appended to the
 * waterfall, and the page count the server reports is stored in maxPage.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class SystemImageMoreListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final SystemImageActivity activity;

	SystemImageMoreListener(SystemImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError e) {
		e.printStackTrace();
		Toast.makeText(activity, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
		activity.isLoading = false;
	}

	@Override
	public void onResponse(Object response) {
		handleImagePage((JSONObject)response);
	}

	public void handleImagePage(JSONObject jsonObject) {

		try {
			int count = JsonUtils.getCount(jsonObject);
			// isLoading is cleared before the count check, so an empty page still lets the next
			// load start.
			activity.isLoading = false;

			if (count == 0) {
				Toast.makeText(activity, "没有更多图片！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				List<Map<String, String>> items = JsonUtils.toMapList(jsonObject
						.getJSONArray("data"));

				// currentPage 1 passes true to addItems and any later page passes false, so the
				// first page is handled apart from pages that are appended.
				if (activity.currentPage == 1) {
					activity.waterFall.addItems(true, items);
				} else {
					activity.waterFall.addItems(false, items);
				}

				activity.maxPage = JsonUtils.getPageCount(jsonObject);
			}

		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
