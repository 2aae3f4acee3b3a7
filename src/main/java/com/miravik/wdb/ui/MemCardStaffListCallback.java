/*
 * Handles the staff list request. On success it replaces the activity's staffList with the parsed
 * "data" array. An empty result, a parse error and a network error each still clear the loading
 * flag, refresh the adapter and end the pull-to-refresh.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MemCardStaffListCallback implements 
	com.android.volley.Response.Listener, 
	com.android.volley.Response.ErrorListener {

	final MemCardStaffListActivity activity;
	
	MemCardStaffListCallback(MemCardStaffListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(Object response) {
		// The raw listener type passes an Object; a response that is not a JSONObject throws
		// ClassCastException here, outside the try in handleResponse.
		JSONObject jsonObject = (JSONObject) response;
		handleResponse(jsonObject);
	}
	
	public void handleResponse(JSONObject jsonObject) {
		
		try {
			
			int count = JsonUtils.getCount(jsonObject);
			
			if (count != 0) {
				
				// The old list is cleared, then the field is pointed at a new list; the adapter
				// reads activity.staffList on each call, so it sees the new one.
				activity.staffList.clear();
				JSONArray data = jsonObject.getJSONArray("data");
				activity.staffList = JsonUtils.toMapList(data);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
			} else {
				// A zero count empties the list, so rows from an earlier load do not stay on
				// screen.
				activity.staffList.clear();
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.context, "没有数据!！", Toast.LENGTH_SHORT).show();
			}
		} catch(Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}

}
