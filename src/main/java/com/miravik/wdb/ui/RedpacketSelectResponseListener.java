/*
 * Receives the Volley result for one page of the red-packet selection list and updates the
 * activity's shared paging state. A successful page appends its data rows to packetList and stores
 * the server's page count. A network failure or parse error clears loading and ends the refresh
 * indicator, so the next pull is accepted.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RedpacketSelectResponseListener implements Response.Listener, Response.ErrorListener {

	final RedpacketSelectActivity activity;

	RedpacketSelectResponseListener(RedpacketSelectActivity activity) {
		super();
		this.activity = activity;
	}

	// 通信异常的Listener
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
				.show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.pageNumber > 1) {
			activity.pageNumber--;
		}
		// loading must go false on every exit path, or later pull-down refreshes keep being
		// refused.
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}
	
	// 解析数据的Listener
	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);		
	}
	
	@SuppressWarnings("unchecked")
	public void handleResponse(JSONObject response) {
		try {
			int count = JsonUtils.getCount(response);
			// An empty result leaves packetList and pageCount unchanged; after a pull-down, which
			// clears the list before the request, the list stays empty.
			if (count == 0) {
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.context, "没有红包信息!！", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			JSONArray data = response.getJSONArray("data");
			List list = JsonUtils.toMapList(data);

			activity.packetList.addAll(list);
			// pageCount is the page count from the response, and the refresh listener compares
			// pageNumber against it.
			activity.pageCount = JsonUtils.getPageCount(response);

			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			activity.loading = false;

		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			// A parse failure does not step pageNumber back, unlike the network-error path, so the
			// next pull-up asks for the page after the failed one.
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}

	}

}
