/*
 * Handles the Volley reply for the sent-message list and updates the owning activity. Every path
 * ends the same way: it clears isLoading, refreshes the adapter and ends the list's
 * pull-to-refresh state. These paths are a network error, an empty result, a filled result and a
 * parse failure. Only a successful non-empty parse puts new entries into messages.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class SendMessageCallback implements Response.Listener, Response.ErrorListener {

	final SendMessageListActivity activity;
	
	SendMessageCallback(SendMessageListActivity a ){
		activity = a ;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.context, "网络连接出错,请检查网络!",Toast.LENGTH_SHORT).show();
		activity.isLoading = false;
		activity.adapter.notifyDataSetChanged() ;
		activity.listView.onRefreshComplete() ;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers a JSONObject, and it runs outside the try in
		// handleResponse.
		handleResponse( (JSONObject)response);
	}
	
	public void handleResponse(final JSONObject result) {
		try {
			  
			int size = JsonUtils.getCount(result);
			// An empty result clears the messages already shown.
			if (size == 0) {
				activity.messages.clear();
				activity.isLoading = false;
				activity.adapter.notifyDataSetChanged() ;
				activity.listView.onRefreshComplete() ;
				Toast.makeText(activity.context, "没有图文!！",
						Toast.LENGTH_SHORT).show();
			} else {
				activity.messages.clear();
				// 读取数据到messages里
				JSONArray data = result.getJSONArray("data");
				// The messages field is reassigned rather than filled in place. The adapter reads
				// activity.messages on every call, so it picks up the new list after
				// notifyDataSetChanged.
				activity.messages = JsonUtils.toMapList(data);
				activity.adapter.notifyDataSetChanged() ;
				activity.listView.onRefreshComplete() ;
				activity.isLoading =false ;
				
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.isLoading = false;
			activity.adapter.notifyDataSetChanged() ;
			activity.listView.onRefreshComplete() ;
		}
	}

 
 
}
