/*
 * Handles the Volley reply to a notice delete. A nonzero count from JsonUtils.getCount counts as
 * success, and the row is then removed from activity.items locally without reloading the list.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class NoticeListDeleteResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final MemCardNoticeListActivity activity;

	NoticeListDeleteResponseHandler(MemCardNoticeListActivity activity) {
		this.activity = activity;
	}

	// 请求出错
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// A network error only logs and toasts; isLoading and the refresh control are not touched
		// here.
		error.printStackTrace();
		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!",
				Toast.LENGTH_SHORT).show();
	}

	// 请求成功
	@Override
	public void onResponse(Object response) {
		handleDeleteResponse((JSONObject) response);
	}

	public void handleDeleteResponse(JSONObject jsonObj) {
		try {
			int c = JsonUtils.getCount(jsonObj);
			// Zero count means the delete did not happen, and items is left unchanged.
			if (c == 0) {
				activity.isLoading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT)
				.show();
			} else {
				// selectedPosition is read when the reply arrives, not when the request was sent.
				// The element one before it is removed, so selectedPosition 3 removes index 2.
				activity.items.remove(activity.selectedPosition-1);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.isLoading = false;
				Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			// Also reached when the index is out of range (selectedPosition 0 gives -1), because
			// List.remove throws; items then stay unchanged.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.isLoading = false;
			activity.listView.onRefreshComplete();
			Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT)
			.show();
		}
	}

}
