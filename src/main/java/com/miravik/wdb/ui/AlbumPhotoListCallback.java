/*
 * Handles the Volley reply to an album photo list request for AlbumPhotoListActivity, writing into
 * the activity's dataList, loading flag, adapter and pull-to-refresh list view. onResponse casts
 * the reply to a JSONObject and hands it to handleResponse. onErrorResponse and every branch of
 * handleResponse end by clearing loading, notifying the adapter and completing the refresh.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class AlbumPhotoListCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final AlbumPhotoListActivity activity;
	
	AlbumPhotoListCallback(AlbumPhotoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError arg0) {
		// A network failure shows a toast but leaves dataList as it was, while the refresh spinner
		// is still stopped.
		arg0.printStackTrace();
	     Toast.makeText(activity.context, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
	     activity.loading = false;
	     activity.adapter.notifyDataSetChanged();
	     activity.listView.onRefreshComplete();
		} 
	
	/**
	 * A zero count clears the old items. Otherwise dataList is replaced by a new list built from
	 * "data".
	 */
	public void handleResponse(JSONObject JObject) {
		try {
    		int count = JsonUtils.getCount(JObject);
			if(count == 0){
				activity.dataList.clear();
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.context, "没有图片!！",
						Toast.LENGTH_SHORT).show();
			}else{
				activity.dataList.clear();
		        // If getJSONArray throws here, the old list has already been cleared, so the catch
		        // below shows an empty list.
		        JSONArray jsonArray = JObject.getJSONArray("data");
		        activity.dataList = JsonUtils.toMapList(jsonArray);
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

	@Override
	public void onResponse(Object arg0) {
		  handleResponse((JSONObject) arg0);
	}
}
