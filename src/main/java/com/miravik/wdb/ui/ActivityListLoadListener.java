/*
 * Handles the Volley JSON reply for AlbumListActivity's list: the "data" array replaces dataList
 * as a list of maps, then the adapter is notified and the pull-to-refresh view is completed. On a
 * network error or a parse exception the old rows stay, but loading is still reset and the refresh
 * is ended, so the list never stays in its refreshing state.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class ActivityListLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final AlbumListActivity activity;
    
    ActivityListLoadListener(AlbumListActivity activity){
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
    public void onResponse(Object result) {
        // The cast expects a JSONObject reply; a ClassCastException here is thrown before
        // loadActivityList's try block and is not caught.
        loadActivityList((JSONObject) result);
    }
    
    //加载数据
  	public void loadActivityList(JSONObject result) {
  		try {
  			int len = JsonUtils.getCount(result);
  			// A zero count clears the previous data and loading.
  			if (len == 0) {
  				activity.dataList.clear();
  				activity.loading = false;
            	activity.adapter.notifyDataSetChanged();
            	activity.listView.onRefreshComplete();
  				Toast.makeText(activity.context, "没有活动!！", Toast.LENGTH_SHORT).show();
  				return;
  			}
  			// The old list object is emptied before the field is pointed at the new list from
  			// toMapList, so any holder of the old reference sees it empty.
  			activity.dataList.clear();
  			JSONArray resList = result.getJSONArray("data");
  			activity.dataList = JsonUtils.toMapList(resList);
  			activity.adapter.notifyDataSetChanged();
  			activity.listView.onRefreshComplete();
  			// The loading flag is cleared only after the view updates; each exit path of this
  			// method clears it.
  			activity.loading = false;
  		} catch (Exception e) {
  			System.out.println("-------解析JSONObject出错-------");
  			e.printStackTrace();
  			activity.loading = false;
  			activity.adapter.notifyDataSetChanged();
  			activity.listView.onRefreshComplete();
  		}
  	}

}
