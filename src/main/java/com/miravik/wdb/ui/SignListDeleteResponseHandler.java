/*
 * Handles the Volley reply to a sign record delete. Unlike the notice version, it copies
 * selectedPosition when it is built, so selection changes during the request don't alter which row
 * is removed. It must be constructed after selectedPosition is set.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class SignListDeleteResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener
{
	final MemCardMemberSignListActivity activity;
	final int position;

	SignListDeleteResponseHandler(MemCardMemberSignListActivity activity) {
		this.activity = activity;
		// Captured once; later writes to activity.selectedPosition do not reach this handler.
		this.position = activity.selectedPosition;
	}

	// 请求出错
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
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
			if (c == 0) {
				String code = JsonUtils.getString(jsonObj, "code");
				String message = JsonUtils.getString(jsonObj, "message");
				// A nonempty code shows the server's message. A null or empty code skips it, and
				// the generic failure toast follows either way.
				if (code != null && !code.equals("")) {
					Toast.makeText(activity.appContext, message, Toast.LENGTH_SHORT).show();
				}
				activity.isLoading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT)
				.show();
			} else {
				// The index is position (the selectedPosition taken when this handler was created)
				// minus one. For example, position 3 removes items index 2.
				activity.items.remove(position-1);
				// Removal happens before this call, so the list redraws without the row.
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.isLoading = false;
				Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			// Also reached when position-1 is out of range (position 0 gives -1), since
			// List.remove throws; items stay unchanged.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.isLoading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT)
			.show();
		}
	}

}
