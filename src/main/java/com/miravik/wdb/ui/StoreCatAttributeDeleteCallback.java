/*
 * Handles the Volley reply to deleting one attribute from StoreCatAttributeListActivity's list.
 * The row to remove is copied from selectedPosition when the callback is built, so a later tap
 * that changes selectedPosition does not change which row this reply removes. On success the row
 * is dropped from items and a toast confirms it. A zero count or a parse failure keeps the list as
 * it was and shows a failure toast. A network error shows its own toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class StoreCatAttributeDeleteCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final StoreCatAttributeListActivity activity;
	final int position;
	
	StoreCatAttributeDeleteCallback(StoreCatAttributeListActivity activity) {
		this.activity = activity;
		// Captured once here, so the callback must be created after selectedPosition has been set
		// for the row being deleted.
		this.position = activity.selectedPosition;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_SHORT)
				.show();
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
            	// On each parsed outcome, busy is released and the pull-to-refresh indicator is
            	// stopped, so the next pull can start a load again.
            	activity.busy = false;
            	activity.adapter.notifyDataSetChanged();
            	activity.listView.onRefreshComplete();
            	Toast.makeText(activity.appContext, "\u6ca1\u6709\u5220\u9664\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
            } else {
            	// position, the selectedPosition taken when this callback was created, is stored
            	// raw from the list click and is treated as one-based here, so position 1 removes
            	// items[0].
            	activity.items.remove(position - 1);
            	activity.adapter.notifyDataSetChanged();
            	activity.listView.onRefreshComplete();
            	activity.busy = false;
            	Toast.makeText(activity.appContext, "\u5220\u9664\u6210\u529f!\uff01", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception je) {
            System.out.println("-------\u89e3\u6790JSONObject\u51fa\u9519-------");
            je.printStackTrace();
            // A parse failure is reported to the user as a failed delete and releases busy the
            // same way as a zero count.
            activity.busy = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.appContext, "\u6ca1\u6709\u5220\u9664\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
        }
	}

}
