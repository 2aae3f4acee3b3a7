/*
 * Applies the server's reply to a table status save. On success it writes the pending status into
 * the local rows and refreshes the adapter; on a zero count, a network error or a parse failure it
 * only shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class TableStatusResponseListener implements Listener<JSONObject>,
		ErrorListener {
	final RepastTableListActivity activity;

	TableStatusResponseListener(RepastTableListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		e.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		handleSaveResponse(jsonObject);
	}

	public void handleSaveResponse(JSONObject object) {
		try {
			int count = JsonUtils.getCount(object);
			if (count == 0) {
				Toast.makeText(activity, "没有保存成功！",
						Toast.LENGTH_SHORT).show();
			} else {
				// A pendingStatus starting with "a" targets every row, and its second character is
				// the status written. For example, "a1" sets status "1" on all items; any other
				// value is written unchanged to the row at selectedPosition - 1.
				if (activity.pendingStatus.startsWith("a")) {// 全部桌号使用状态
					String status = (activity.pendingStatus.charAt(1)) + "";
					for (int i = 0; i < activity.items.size(); i++) {
						(activity.items.get(i)).put("status", status);
					}
				} else {// 单个桌号使用状态
					(activity.items.get(activity.selectedPosition - 1))
							.put("status", activity.pendingStatus);
				}
				activity.adapter.notifyDataSetChanged();
				Toast.makeText(activity, "保存成功!！",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "没有保存成功！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
