/*
 * Loads the attribute list for StoreCatAttributeListActivity from a Volley reply. A positive count
 * replaces items with the rows of the data array. A zero count empties the list and shows a toast,
 * and an exception keeps the old rows. Each path sets busy back to false and ends the
 * pull-to-refresh animation, which lets StoreCatAttributeRefreshListener start another load.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class StoreCatAttributeListCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final StoreCatAttributeListActivity activity;
	
	StoreCatAttributeListCallback(StoreCatAttributeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.appContext, "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_SHORT)
				.show();
		// A network error releases busy and calls listView.onRefreshComplete(), so the next pull
		// can load again.
		activity.busy = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(Object response) {
		parseListResult((JSONObject) response);
	}
	
	/**
	 * 分析返回的属性列表
	 */
	public void parseListResult(JSONObject res) {
        try {
            int count = JsonUtils.getCount(res);
            // A zero count clears the previous rows.
            if(count == 0) {
            	activity.items.clear();
            	activity.busy = false;
            	activity.adapter.notifyDataSetChanged();
            	activity.listView.onRefreshComplete();
            	Toast.makeText(activity.appContext, "\u6ca1\u6709\u6570\u636e!\uff01", Toast.LENGTH_SHORT).show();
            } else {
            	activity.items.clear();
            	JSONArray data = res.getJSONArray("data");
            	// items is reassigned rather than filled, and the adapter reads activity.items on
            	// each call, so the new rows show after the notify below.
            	activity.items = JsonUtils.toMapList(data);
            	activity.adapter.notifyDataSetChanged();
            	activity.listView.onRefreshComplete();
            	activity.busy = false;
            }

        } catch (Exception je) {
            // A parse failure keeps the previous rows and shows no toast.
            System.out.println("-------\u89e3\u6790JSONObject\u51fa\u9519-------");
            je.printStackTrace();
            activity.busy = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        }
	}

}
