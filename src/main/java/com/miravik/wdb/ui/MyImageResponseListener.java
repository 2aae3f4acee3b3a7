/*
 * Feeds each page of image results into the waterfall, passing true to showImages only for page 1
 * and false for later pages. The loading flag is cleared at the top of handleResponse and on the
 * network error path, so every outcome leaves it false.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MyImageResponseListener implements 
	com.android.volley.Response.Listener, 
	com.android.volley.Response.ErrorListener {
	
	final MyImageActivity activity;
	
	MyImageResponseListener(MyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
		// A failed next page is asked for again on the next scroll.
		if (activity.page > 1) {
			activity.page--;
		}
		// Together with the reset at the top of handleResponse, this leaves loading false after
		// any reply.
		activity.loading = false;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject)response;
		handleResponse(jsonObject);
	}

	public void handleResponse(JSONObject jsonObject) {
		
		try {
			
			activity.loading = false;
			int count = JsonUtils.getCount(jsonObject);
			
			if (count != 0) {
				
				JSONArray data = jsonObject.getJSONArray("data");
				List<Map<String, String>> imageList = JsonUtils.toMapList(data);
				
				if (activity.page == 1) {
					activity.waterfall.showImages(true, imageList);
				} else {
					activity.waterfall.showImages(false, imageList);
				}
				
				// maxPage is updated only when the page has items; a zero count keeps the earlier
				// value.
				activity.maxPage = JsonUtils.getPageCount(jsonObject);
				
			} else {
				Toast.makeText(activity, "没有图片！", Toast.LENGTH_SHORT).show();
			}
		} catch(Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
