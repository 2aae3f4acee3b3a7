package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends one page of articles and updates pageCount. Clears loading on a network error, an empty
 * result or a reply that cannot be parsed.
 */
class ArticleListLoadListener implements Response.Listener, Response.ErrorListener {
	final ArticleListActivity activity;

	ArticleListLoadListener(ArticleListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError exception) {
		exception.printStackTrace();
		Toast.makeText(this.activity.appContext,"网络连接出错,请检查网络!",Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if(this.activity.page>1){
			this.activity.page--;
		}
		// loading has to be cleared here, or the pull handlers keep refusing refreshes.
		this.activity.loading = false;
		this.activity.adapter.notifyDataSetChanged();
		this.activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		try {
			int count=JsonUtils.getCount(response);
			if(count==0){
				this.activity.loading = false;
				this.activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				Toast.makeText(this.activity.appContext,"本分类下没有图文信息!！",Toast.LENGTH_SHORT).show();
			}
			else{
				JSONArray arrays = response.getJSONArray("data");
				List<Map<String, String>> list = JsonUtils.toMapList(arrays);
				// Results are appended, not replaced, so a full refresh relies on
				// ArticlePullListener clearing dishes first.
				this.activity.dishes.addAll(list);
				// pageCount bounds the page increments in ArticlePullListener.
				this.activity.pageCount=JsonUtils.getPageCount(response);
				this.activity.adapter.notifyDataSetChanged();
				this.activity.listView.onRefreshComplete();
				this.activity.loading = false;
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			this.activity.loading = false;
			this.activity.adapter.notifyDataSetChanged();
			this.activity.listView.onRefreshComplete();
		}
	}
}
