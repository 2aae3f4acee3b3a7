/*
 * Applies one page of the store order list to StoreOrderListActivity. A reply with a nonzero count
 * appends its "data" rows to the activity's orders, advances position by the count and updates
 * pageCount. On page 1 it also records the newest order id in shared preferences. Every reply and
 * error path clears the activity's filtered flag, which OrderListRefreshListener sets before each
 * load, and ends the pull-to-refresh animation, so a new pull-down is accepted afterwards.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.session.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderListLoadListener implements Response.ErrorListener, Response.Listener<JSONObject> {

	final com.miravik.wdb.ui.StoreOrderListActivity activity;
	
	OrderListLoadListener(com.miravik.wdb.ui.StoreOrderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.filtered = false;
		activity.adapter.notifyDataSetChanged();
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onResponse(JSONObject response) {
		handleListResponse(response);		
	}
	
	public void handleListResponse(JSONObject results) {
        try
        {
            int i = JsonUtils.getCount(results);
            if (i == 0)
            {
            	this.activity.filtered = false;
            	this.activity.adapter.notifyDataSetChanged();
            	this.activity.refreshListView.onRefreshComplete();
                Toast.makeText(this.activity.appContext, "没有订单！", Toast.LENGTH_SHORT).show();
            } else
            {
            	activity.position += i;
                JSONArray datas = results.getJSONArray("data");
                List list = JsonUtils.toMapList(datas);
                
                activity.orders.addAll(list);
                activity.pageCount = JsonUtils.getPageCount(results);
                if (activity.page == 1) {
                	// On page 1, the first appended order is taken as the newest. The pull-down
                	// handler clears orders before requesting page 1, so index 0 is the first row
                	// of this page.
                	activity.lastId = ((Map)activity.orders.get(0)).get("id").toString();
                
                	// remember the newest order id seen on the first page
                	String lastOrderId = SharedPrefs.getPref(AppConfig.storeLastOrderIdKey);
                	// The stored id only grows: it is written when nothing is stored yet, or when
                	// the current id is numerically larger. For example, with "40" stored, a
                	// current id of "42" stores "42", while "38" keeps "40".
                	if(lastOrderId == null || lastOrderId.equals("")) {
                		SharedPrefs.putPref(AppConfig.storeLastOrderIdKey, activity.lastId);
                	}
                	else {
                		int nLastId = Integer.parseInt(lastOrderId);
                		// A non-numeric id makes parseInt throw, which lands in the catch block
                		// after the rows have already been appended.
                		int current = Integer.parseInt(activity.lastId.trim());
                        
                		if(current > nLastId) 
                			SharedPrefs.putPref(AppConfig.storeLastOrderIdKey, activity.lastId);
                	}
                }
                
            	activity.adapter.notifyDataSetChanged();
            	activity.refreshListView.onRefreshComplete();
            	activity.filtered = false;
            }
        }
        catch (Exception e)
        {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.filtered = false;
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onRefreshComplete();
        }
	}
}
