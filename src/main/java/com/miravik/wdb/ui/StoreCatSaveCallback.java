/*
 * Handles the reply to saving a category from StoreCatListActivity. On a positive count, the tree
 * adapter is given the activity's current items and keys again and then redrawn. A zero count or a
 * parse failure shows a failure toast, and a network error shows another toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class StoreCatSaveCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final StoreCatListActivity activity;
	
	StoreCatSaveCallback(StoreCatListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		parseSaveResult((JSONObject) response);
	}
	
	/**
	 * 分析返回的保存结果
	 */
	public void parseSaveResult(JSONObject res) {
        try {
            int count = JsonUtils.getCount(res);
            if(count == 0) {
            	Toast.makeText(activity, "\u6ca1\u6709\u4fdd\u5b58\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
            } else {
            	// Nothing from the reply's data is read here; the tree is rebuilt from
            	// activity.items exactly as they stand in the activity.
            	activity.treeAdapter.setData(activity.items, activity.idKey, activity.parentIdKey, activity.nameKey);
            	activity.treeAdapter.notifyDataSetChanged();
            	Toast.makeText(activity, "\u4fdd\u5b58\u6210\u529f!\uff01", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception je) {
            System.out.println("-------\u89e3\u6790JSONObject\u51fa\u9519-------");
            je.printStackTrace();
            // A parse failure is reported the same way as a zero count.
            Toast.makeText(activity, "\u6ca1\u6709\u4fdd\u5b58\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
        }
	}

}
