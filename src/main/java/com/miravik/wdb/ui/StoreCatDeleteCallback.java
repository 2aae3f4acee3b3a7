/*
 * Handles the reply to deleting a category from the StoreCatListActivity tree. A positive count
 * removes the activity's selectedNode from the tree adapter and redraws the tree. A zero count or
 * a parse failure only shows a failure toast, and a network error shows another toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class StoreCatDeleteCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final StoreCatListActivity activity;
	
	StoreCatDeleteCallback(StoreCatListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		parseDeleteResult((JSONObject) response);
	}
	
	/**
	 * 分析返回的删除结果
	 */
	public void parseDeleteResult(JSONObject res) {
        try {
            int count = JsonUtils.getCount(res);
            if(count == 0) {
            	Toast.makeText(activity, "\u6ca1\u6709\u5220\u9664\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
            } else {
            	// selectedNode is read when the reply arrives, so it must still point at the
            	// deleted category at that moment.
            	activity.treeAdapter.removeNode(activity.selectedNode);
            	activity.treeAdapter.notifyDataSetChanged();
            	Toast.makeText(activity, "\u5220\u9664\u6210\u529f!\uff01", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception je) {
            System.out.println("-------\u89e3\u6790JSONObject\u51fa\u9519-------");
            je.printStackTrace();
            // A parse failure is reported the same way as a zero count, and the tree is left
            // unchanged.
            Toast.makeText(activity, "\u6ca1\u6709\u5220\u9664\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
        }
	}

}
