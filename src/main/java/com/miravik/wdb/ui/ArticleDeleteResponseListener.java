/*
 * Handles the server reply to an article delete request. A non-zero count from JsonUtils.getCount
 * removes the selected row from activity.dishes, refreshes the list, clears loading and sets
 * dataChanged. A zero count or a reply that cannot be parsed keeps the list and shows a failure
 * toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class ArticleDeleteResponseListener implements Response.Listener, Response.ErrorListener {
	final ArticleListActivity activity;

	ArticleDeleteResponseListener(ArticleListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError exception) {
		exception.printStackTrace();
		Toast.makeText(this.activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		try {
			int count = JsonUtils.getCount(response);
			if (count == 0) {
				this.activity.loading = false;
				this.activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				Toast.makeText(this.activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				// selectedPosition is the list view position stored by ArticleItemClickListener,
				// and subtracting one gives the dishes index, so position 3 removes dishes entry
				// 2.
				this.activity.dishes.remove(this.activity.selectedPosition - 1);
				this.activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				this.activity.loading = false;
				this.activity.dataChanged=true;
				Toast.makeText(this.activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			// The catch path clears loading and ends the refresh but skips notifyDataSetChanged,
			// since dishes was not touched.
			this.activity.loading = false;
			this.activity.listView.onRefreshComplete();
			Toast.makeText(this.activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
		}
	}
}
