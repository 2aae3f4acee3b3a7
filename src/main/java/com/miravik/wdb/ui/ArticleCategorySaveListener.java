/*
 * Handles the network reply to a category save for ArticleCategoryActivity, acting as both the
 * success and the error callback. A reply with a nonzero count rebinds the activity's adapter to
 * its items and key names and redraws the list. A zero count or a failure to read the reply shows
 * a "not saved" toast, and a network error shows a connection-error toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class ArticleCategorySaveListener implements Response.ErrorListener, Response.Listener<JSONObject> {

    final ArticleCategoryActivity activity;
	
	ArticleCategorySaveListener(ArticleCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();		
	}

	@Override
	public void onResponse(JSONObject response) {
		handleSaveResponse(response);		
	}
	
	public void handleSaveResponse(JSONObject results) {
        try {
            // An exception thrown while reading the count or rebinding, including one from a
            // malformed reply, goes to the catch block and is reported as a failed save.
            int count = JsonUtils.getCount(results);
            if(count == 0) {
            	Toast.makeText(this.activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
            }else {  
            	
            	//更新文本数据  category,parent,
            	this.activity.adapter.setData(this.activity.items, this.activity.idKey, this.activity.parentIdKey, this.activity.nameKey);
            	this.activity.adapter.notifyDataSetChanged();
            	Toast.makeText(this.activity, "保存成功!！", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e) {
        	System.out.println("-------解析JSONObject出错-------");
        	e.printStackTrace();
        	Toast.makeText(this.activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
        }
	}

}
