/*
 * Handles the server's reply to deleting an album list entry. The list position is copied from the
 * activity's selectedPosition when the listener is built. A nonzero count in the reply removes
 * that entry from dataList. A zero count or a parse failure keeps the list. Every reply path
 * clears loading, refreshes the adapter and ends the pull-to-refresh state.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * 删除监听器。
 * 
 */
class AlbumDeleteListener implements com.android.volley.Response.Listener,
		com.android.volley.Response.ErrorListener {
	final AlbumListActivity activity;
	final int position;

	AlbumDeleteListener(AlbumListActivity activity) {
		this.activity = activity;
		// Copied at construction, so a later long-press that changes selectedPosition does not
		// change which entry this reply removes.
		this.position = activity.selectedPosition;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// A network failure only logs and shows a toast; loading and the refresh state are left as
		// they were.
		error.printStackTrace();
		// 网络无法连接
		Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleDeleteResponse(jsonObject);
	}

	public void handleDeleteResponse(JSONObject response) {
		try {
			int count = JsonUtils.getCount(response);
			if (count == 0) {
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.context, "没有删除成功！",
						Toast.LENGTH_SHORT).show();
			} else {
				// 删除成功
				activity.dataList.remove(position - 1);
				// The removal above uses position - 1, where position is the selectedPosition taken
				// when this listener was created, because dataList is indexed one below the list
				// position. For example, position 3 removes index 2.
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
				Toast.makeText(activity.context, "删除成功!！", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			Toast.makeText(activity.context, "没有删除成功！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
