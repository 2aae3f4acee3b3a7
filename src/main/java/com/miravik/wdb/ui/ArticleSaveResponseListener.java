/*
 * Handles the reply to an article save request sent from the list. A non-zero count sets
 * dataChanged, removes dishes entry selectedPosition - 1 and refreshes the list. A zero count or a
 * reply that cannot be parsed only shows a failure toast, leaving dishes, loading and the refresh
 * state as they were.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class ArticleSaveResponseListener implements Response.Listener, Response.ErrorListener {
	final ArticleListActivity activity;

	ArticleSaveResponseListener(ArticleListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError exception) {
		exception.printStackTrace();
		  Toast.makeText(this.activity,"网络连接出错,请检查网络!",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		try {
			int count=JsonUtils.getCount(response);
			if(count==0){
				Toast.makeText(this.activity,"没有保存成功！",Toast.LENGTH_SHORT).show();
			}
			else{
				this.activity.dataChanged=true;
				// With selectedPosition 3 from the row tap, dishes entry 2 is removed.
				this.activity.dishes.remove(this.activity.selectedPosition-1);
				this.activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				this.activity.loading = false;
				Toast.makeText(this.activity,"保存成功!！",Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(this.activity,"没有保存成功！",Toast.LENGTH_SHORT).show();
		}
	}
}
