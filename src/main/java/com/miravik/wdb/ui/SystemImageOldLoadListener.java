/*
 * Volley callback for a page of images on the older screen. It marks the activity as loaded and
 * adds the count to lastColumn. It copies each object of the data array into a string map, appends
 * it to activity.items and bumps itemCount. It then stores the page count in maxPage and calls
 * renderItems to draw the items.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载图片
 * 
 */
class SystemImageOldLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final SystemImageActivity_old activity;
	
	SystemImageOldLoadListener(SystemImageActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError e) {
		e.printStackTrace();
		Toast.makeText(activity.context, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleImages((JSONObject)response);
	}

	/**
	 * 加载图片
	 */
	public void handleImages(JSONObject jsonObject) {

		try {
			int count = JsonUtils.getCount(jsonObject);
			activity.isLoaded = true;

			if (count == 0) {
				// The toast text depends on whether any items were loaded before. An empty list
				// means the keyword found nothing; otherwise there are no more pages.
				Toast.makeText(activity.context, activity.items.isEmpty() ? "没有该类型图片，请换一个关键字再查！" : "没有更多图片！",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				activity.lastColumn += count;

				if (activity.lastColumn == 0) {
					Toast.makeText(activity.context, "没有该类型图片，请换一个关键字再查！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				JSONArray jsonArray = jsonObject
						.getJSONArray("data");

				for (int i = 0; i < jsonArray.length(); i++) {

					Map<String, String> item = new HashMap<String, String>();
					JSONObject jb = (JSONObject) jsonArray.get(i);
					JSONArray columnNames = jb.names();
					// org.json's names() returns null for an object with no fields, so the null
					// test turns such entries into empty maps.
					for (int n = 0; columnNames != null && n < columnNames.length(); n++) {
						String name = columnNames.get(n).toString();
						// Each field is read through JsonUtils.getString, so each item maps field
						// names to string values.
						item.put(name, JsonUtils.getString(jb, name));
					}
					
					activity.itemCount++;
					activity.items.add(item);
				}

				activity.maxPage = JsonUtils.getPageCount(jsonObject);
				// 下载图片
				activity.renderItems();
			}

		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
