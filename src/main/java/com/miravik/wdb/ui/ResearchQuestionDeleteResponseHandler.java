/*
 * Handles the server's reply to a question delete request, acting as both the Volley success and
 * error listener. On a nonzero count it removes the deleted row from the activity's items and sets
 * resultChanged; on a zero count or a parse failure it keeps the items and shows a failure toast.
 * Every path through handleDeleteResponse clears loaded and ends the list's refresh state, while a
 * network error only logs and toasts.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class ResearchQuestionDeleteResponseHandler implements
		com.android.volley.Response.Listener,
		com.android.volley.Response.ErrorListener {

	final ResearchQuestionListActivity activity;
	final int index;

	ResearchQuestionDeleteResponseHandler(ResearchQuestionListActivity activity) {
		this.activity = activity;
		// Captured at construction, so a later change to selectedIndex does not alter which row
		// this reply removes.
		this.index = activity.selectedIndex;
	}

	// request error
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();

		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	// request response
	@Override
	public void onResponse(Object response) {
		handleDeleteResponse((JSONObject) response);
	}

	public void handleDeleteResponse(JSONObject response) {
		try {
			// A count of 0 from JsonUtils.getCount is treated as a failed delete.
			int count = JsonUtils.getCount(response);
			if (count == 0) {
				activity.loaded = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// index, the selectedIndex taken when this handler was created, holds the clicked
				// list position, one past the items index; e.g. position 3 removes items[2].
				activity.items.remove(index-1);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loaded = false;
				activity.resultChanged = true;
				Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loaded = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
