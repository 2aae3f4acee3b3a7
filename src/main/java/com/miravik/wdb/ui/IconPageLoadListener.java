/*
 * Receives one page of icon images, feeds it to the waterfall view and records the total page
 * count for later paging. The loading flag is cleared on both success and error, so another page
 * can be requested afterwards.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class IconPageLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final IconImageActivity iconActivity;

	IconPageLoadListener(IconImageActivity iconActivity) {
		this.iconActivity = iconActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(iconActivity, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
		iconActivity.loading = false;
	}

	@Override
	public void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		handleResponse(response);
	}

	public void handleResponse(JSONObject jsonObject) {
		try {
			// The flag is cleared before any parsing, so loading is false even if parsing fails.
			iconActivity.loading = false;
			iconActivity.selectedIndex = JsonUtils.getCount(jsonObject);
			if (iconActivity.selectedIndex == 0) {
				Toast.makeText(iconActivity, "没有图片！", Toast.LENGTH_SHORT).show();
			} else {
				JSONArray data = jsonObject.getJSONArray("data");
				List<Map<String, String>> dataMapList = JsonUtils.toMapList(data);
				
				// Page 1 passes true to setItems and later pages pass false. Because the spinner
				// listener resets page to 1, a category change takes the true branch.
				if (iconActivity.page == 1) {
					iconActivity.waterFall.setItems(true, dataMapList);
				} else {
					iconActivity.waterFall.setItems(false, dataMapList);
				}
				iconActivity.totalPages = JsonUtils.getPageCount(jsonObject);
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
