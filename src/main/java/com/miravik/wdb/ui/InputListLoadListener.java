/*
 * Receives one page of input-list rows from the network and appends them to the activity's items.
 * The error path and every branch of handleListResponse clear isLoading, refresh the adapter and
 * end the pull-to-refresh animation, so another pull can start. A zero status shows a no-data
 * toast and adds nothing.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

class InputListLoadListener implements Response.Listener, Response.ErrorListener {
	final SelfformInputListActivity activity;
	InputListLoadListener(SelfformInputListActivity activity) {
		this.activity=activity;
	}
	public void onErrorResponse(VolleyError error) {
		  error.printStackTrace();
		  Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		  activity.isLoading = false;
		  activity.adapter.notifyDataSetChanged();
		  activity.listView.onRefreshComplete();
	  }
	public void onResponse(Object response) {
		handleListResponse((JSONObject) response);
	}
	/**
	 * Status 0 ends the load with no items added. Otherwise rows are appended to items, and
	 * pageCount is not updated here.
	 */
	public void handleListResponse(JSONObject rs) {
		try {
            int status = JsonUtils.getCount(rs);
            
            if (status == 0) {
            	this.activity.isLoading = false;
            	this.activity.adapter.notifyDataSetChanged();
    		  	this.activity.listView.onRefreshComplete();
                Toast.makeText(this.activity.appContext, "没有数据!！", Toast.LENGTH_SHORT).show();
                return;
            }
             
            // Rows come from the data array as string maps. If that array is missing, getJSONArray
            // throws and the catch block runs, so nothing is added.
            List<HashMap<String, String>> list = JsonUtils.toMapList(rs.getJSONArray("data"));
            
            // addAll appends, so a pull-down must clear items before it calls loadItems, or rows
            // would appear twice; the refresh listener clears them first.
            this.activity.items.addAll(list);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.onRefreshComplete();
            // isLoading is cleared only after the list is updated. A parse exception clears it
            // in the catch block.
            this.activity.isLoading = false;
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            this.activity.isLoading = false;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.onRefreshComplete();
        }
	}
}
