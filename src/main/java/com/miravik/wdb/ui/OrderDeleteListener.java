/*
 * Handles the server reply to an order delete started from StoreOrderListActivity, and removes the
 * deleted order from the activity's list when the count is nonzero. Each path of the reply handler
 * clears the activity's filtered flag, redraws the list, ends the pull-to-refresh animation and
 * shows a toast. A network error only logs and shows a connection-error toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class OrderDeleteListener implements Response.ErrorListener, Response.Listener<JSONObject> {

    final StoreOrderListActivity activity;
    final int position;
	
	OrderDeleteListener(StoreOrderListActivity activity) {
		this.activity = activity;
		// The row is captured here, so a tap that changes selectedItem before the reply arrives
		// cannot move the removal to another order.
		this.position = activity.selectedItem;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();		
	}

	@Override
	public void onResponse(JSONObject response) {
		handleDeleteResponse(response);		
	}
	
	public void handleDeleteResponse(JSONObject results) {
        try {
            int count = JsonUtils.getCount(results);
            // A zero count means nothing was deleted, so the list is left unchanged and only the
            // busy state is cleared.
            if(count == 0) {
        		this.activity.filtered = false;
            	this.activity.adapter.notifyDataSetChanged();
            	this.activity.refreshListView.onRefreshComplete();
            	Toast.makeText(this.activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
            }else {  
            	// Removes at position - 1, position being the selectedItem taken when this listener
            	// was created.
            	this.activity.orders.remove(this.position - 1);
            	this.activity.adapter.notifyDataSetChanged();
            	this.activity.refreshListView.onRefreshComplete();
        		this.activity.filtered = false;
            	
            	Toast.makeText(this.activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e) {
        	System.out.println("-------解析JSONObject出错-------");
        	e.printStackTrace();
        	this.activity.filtered = false;
        	this.activity.adapter.notifyDataSetChanged();
        	this.activity.refreshListView.onRefreshComplete();
        	Toast.makeText(this.activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
	}

}
