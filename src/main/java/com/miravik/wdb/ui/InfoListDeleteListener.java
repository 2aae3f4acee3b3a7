/*
 * Handles the network result of deleting one info-list row. A non-zero status removes the row from
 * the activity's items and refreshes the list. A zero status, or an exception while reading the
 * response, leaves items unchanged. Each of these three paths clears isLoading, refreshes the
 * adapter and ends the pull-to-refresh animation. A network error only logs the error and shows a
 * toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

class InfoListDeleteListener implements Response.Listener, Response.ErrorListener {
	final SelfformInfoListActivity activity;
	final int position;
	InfoListDeleteListener(SelfformInfoListActivity a) {
		activity=a;
		// The row is fixed when the listener is built, so clicks that change selectedPosition
		// later do not change which row this response removes.
		position=a.selectedPosition;
	}
	
	public void onErrorResponse(VolleyError error) {
		  error.printStackTrace();
		  Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	  }
	
	public void onResponse(Object response) {
		handleDeleteResponse((JSONObject) response);
	}
	  
	/**
	 * On success, removes the row at position (the selectedPosition taken when this listener was
	 * created) from items and refreshes the list. Status 0 leaves items unchanged.
	 */
	public void handleDeleteResponse(JSONObject rs) {
    	try {
            int status = JsonUtils.getCount(rs);
            
            
            if (status == 0 ) {
            	this.activity.isLoading = false;
            	this.activity.adapter.notifyDataSetChanged();
    		  	this.activity.listView.onRefreshComplete();
                Toast.makeText(this.activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
                return;
            }
             
            // List positions are one ahead of item indexes, so position 1 removes items[0].
            this.activity.items.remove(this.position - 1);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.onRefreshComplete();
            this.activity.isLoading = false;
            Toast.makeText(this.activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            this.activity.isLoading = false;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.onRefreshComplete();
            Toast.makeText(this.activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
	  }
}
