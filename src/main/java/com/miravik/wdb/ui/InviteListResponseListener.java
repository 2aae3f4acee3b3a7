/*
 * Handles the Volley reply for one page of the invite list kept in UserinfoInviteActivity. A reply
 * with items appends them to activity.items and records the server's page count in loadedPage. On
 * page 1 it also updates the unchecked and checked counters. Every path, including network errors,
 * an empty reply and parse errors, clears the loading flag, notifies the adapter and ends the
 * pull-to-refresh animation.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class InviteListResponseListener implements Response.Listener, Response.ErrorListener {
	final UserinfoInviteActivity activity; 
	InviteListResponseListener(UserinfoInviteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(Object object) {
		parseInviteList((JSONObject) object);
	}
	
	public void parseInviteList(JSONObject json){
		try {
			int total = JsonUtils.getCount(json);
			if (total == 0) {
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.context, "没有数据!！", Toast.LENGTH_SHORT).show();
			} else {
				List<Map<String,String>> items = JsonUtils.toMapList(json
						.getJSONArray("data"));

				// Items are appended, not replaced; InviteRefreshListener clears the list before
				// it reloads page 1.
				activity.items.addAll(items);
				activity.loadedPage = JsonUtils.getPageCount(json);
				
				if(activity.page==1){
					// The counters change only on page 1, and a missing or empty uncheck value
					// skips them; a non-numeric value throws and lands in the catch below.
					// Example: uncheck "3" with inviteNum 10 shows 3 unchecked and 7 checked.
					String uncheckCount = json.optString("uncheck");
					if(uncheckCount!=null && uncheckCount.length()>0){
						activity.selectedPosition = Integer.parseInt(uncheckCount);
						activity.uncheckedCountView.setText(activity.selectedPosition+"");
						activity.checkedCountView.setText((activity.inviteNum - activity.selectedPosition)+"");
					}
				}
				
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
		
	}
}
