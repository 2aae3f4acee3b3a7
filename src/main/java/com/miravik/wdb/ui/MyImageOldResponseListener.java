/*
 * Parses one page of images for the older waterfall screen. Each item in "data" becomes a string
 * map appended to activity.images, and appendImages then lays them out. Failures only show a toast
 * or print a stack trace, and the network error path also steps page back by one.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class MyImageOldResponseListener implements 
	com.android.volley.Response.Listener, 
	com.android.volley.Response.ErrorListener {
	
	final MyImageActivity_old activity;
	
	MyImageOldResponseListener(MyImageActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.context, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
		// A failed next page is asked for again on the next scroll.
		if (activity.page > 1) {
			activity.page--;
		}
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject)response;
		handleResponse(jsonObject);
	}

	public void handleResponse(JSONObject jsonObject) {
		
		try {
			
			int count = JsonUtils.getCount(jsonObject);
			
			if (count != 0) {
				
				// pendingColumn grows by the server's count, while loadingState grows once for
				// each item actually in "data"; the two differ when the count and the array length
				// disagree.
				activity.pendingColumn += count;
				
				JSONArray data = jsonObject.getJSONArray("data");
				
				for (int i = 0; i < data.length(); i++) {
					
					Map<String, String> dataMap = new HashMap<String, String>();
					JSONObject jObj = (JSONObject)data.get(i);
					// names() returns null for an object with no keys, so such an item is still
					// added as an empty map.
					JSONArray names = jObj.names();
					
					for (int j = 0; names != null && j < names.length(); j++) {
						
						String key = names.get(j).toString();
						dataMap.put(key, JsonUtils.getString(jObj, key));
					}
					
					activity.loadingState++;
					activity.images.add(dataMap);
				}
				
				// totalPages comes from the same response and is set before appendImages runs.
				activity.totalPages = JsonUtils.getPageCount(jsonObject);

				activity.appendImages();
				
			} else {
				Toast.makeText(activity.context, "没有图片！", Toast.LENGTH_SHORT).show();
			}
		} catch(Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
