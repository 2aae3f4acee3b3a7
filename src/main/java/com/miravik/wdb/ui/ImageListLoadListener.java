/*
 * Turns a JSON image list into full URLs for IconImageActivity_old and shows them. Before parsing
 * it sets pageNo to 1, loadedCount to 0 and noMore to true, and stores the reply's count in
 * totalCount. These fields are reset even when the count is zero or parsing then fails.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class ImageListLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener{

    final IconImageActivity_old activity;
    
    ImageListLoadListener(IconImageActivity_old activity){
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.context, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object result) {
        loadImageList((JSONObject) result);
    }
    
    public void loadImageList(JSONObject result) {
		try {
			activity.pageNo = 1;
			activity.loadedCount = 0;
			activity.noMore = true;
			activity.totalCount = JsonUtils.getCount(result);
			if(activity.totalCount != 0 ){
				JSONArray resList = result.getJSONArray("data");
				List<Map<String, Object>> list = JsonUtils.toMapList(resList);
				// A new list replaces urls on each reply, so results never build up across loads.
				activity.urls= new ArrayList<String>();
				for (Map<String, Object> temp : list) {
				
					String img = (String) temp.get("img");
					// Example: keyword "base" and img "a.jpg" give "base/a.jpg"; an entry without
					// "img" gives "base/null".
					activity.urls.add(activity.keyword + "/" + img);
					 
				}
				activity.spinnerAdapter.notifyDataSetChanged();
				// showPage runs only after urls is fully built.
				activity.showPage();
			}else{
				Toast.makeText(activity.context, "没有图片！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
