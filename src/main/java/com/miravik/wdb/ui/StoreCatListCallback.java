/*
 * Fills the StoreCatListActivity category tree from a Volley reply. Rows from the data array
 * become the activity's items and are passed to the tree adapter with the id, parent-id and name
 * keys that link children to parents. A zero count passes an empty list instead. On a network
 * error or a parse failure the tree keeps what it was showing.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class StoreCatListCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final StoreCatListActivity activity;
	
	StoreCatListCallback(StoreCatListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		parseCategories((JSONObject) response);
	}
	
	/**
	 * 分析返回的商品分类
	 */
	public void parseCategories(JSONObject res) {
        try {
            int count = JsonUtils.getCount(res);
            // A zero count empties the tree and shows a toast.
            if(count == 0) {
            	activity.items.clear();
            	activity.treeAdapter.setData(activity.items, activity.idKey, activity.parentIdKey, activity.nameKey);
            	activity.treeAdapter.notifyDataSetChanged();
            	Toast.makeText(activity, "\u6ca1\u6709\u5546\u54c1\u5206\u7c7b!\uff01", Toast.LENGTH_SHORT).show();
            } else {
            	activity.items.clear();
            	JSONArray data = res.getJSONArray("data");
            	activity.items = JsonUtils.toMapList(data);
            	// The adapter gets the list again because items now refers to a different list
            	// object than the one passed before.
            	activity.treeAdapter.setData(activity.items, activity.idKey, activity.parentIdKey, activity.nameKey);
            	activity.treeAdapter.notifyDataSetChanged();
            }

        } catch (Exception je) {
            // Only logged: no toast, and the tree is not touched.
            System.out.println("-------\u89e3\u6790JSONObject\u51fa\u9519-------");
            je.printStackTrace();
        }
	}

}
