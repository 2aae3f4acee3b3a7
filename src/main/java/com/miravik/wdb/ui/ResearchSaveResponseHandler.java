/*
 * Handles the server's answer to a save started from the research list. A non-zero count sets
 * listChanged and drops the selected entry from items. A zero count, a parse failure or a network
 * error only shows a toast and leaves the list and modified as they were.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class ResearchSaveResponseHandler implements Response.ErrorListener,
		Response.Listener<JSONObject> {

	final ResearchListActivity activity;

	ResearchSaveResponseHandler(ResearchListActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	public void handleSaveResponse(JSONObject response) {
		try {
			if (JsonUtils.getCount(response) == 0) {
				Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
			} else {
				activity.listChanged = true;
				// As in the delete handler, items is indexed one below selectedPosition.
				activity.items.remove(activity.selectedPosition - 1);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.modified = false;
				Toast.makeText(activity, "保存成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
		}
	}

	public void onResponse(JSONObject response) {
		handleSaveResponse(response);
	}
}
