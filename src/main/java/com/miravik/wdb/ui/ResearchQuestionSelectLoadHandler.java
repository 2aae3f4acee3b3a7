/*
 * Handles the Volley reply for one page of the question select list. A nonzero count appends the
 * page's data to items and stores the page count, and once the last page is loaded adds a
 * synthetic end entry; a zero count or a parse failure leaves items unchanged. Every path clears
 * loading, notifies the adapter and ends the refresh state.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class ResearchQuestionSelectLoadHandler implements
		com.android.volley.Response.Listener,
		com.android.volley.Response.ErrorListener {

	final ResearchQuestionSelectActivity activity;

	ResearchQuestionSelectLoadHandler(ResearchQuestionSelectActivity activity) {
		this.activity = activity;
	}

	// request error
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();

		Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		// Step back from a failed next page, so the next pull-up asks for it again.
		if (activity.pageNo > 1) {
			activity.pageNo--;
		}
		activity.loading = false;
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	// request response
	@Override
	public void onResponse(Object response) {
		handleLoadResponse((JSONObject) response);
	}

	public void handleLoadResponse(JSONObject response) {
		try {
			int count = JsonUtils.getCount(response);
			// Count 0 shows the no-questions toast.
			if (count == 0) {
				activity.loading = false;
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity.appContext, "没有设置问题!！", Toast.LENGTH_SHORT)
						.show();
			} else {
				List<Map<String, String>> list = JsonUtils.toMapList(response
						.getJSONArray("data"));
				activity.items.addAll(list);
				activity.pageCount = JsonUtils.getPageCount(response);
				// on the last page, append an "end" entry
				if(activity.pageCount<=activity.pageNo){
					Map<String, String> item = new HashMap<String, String>();
					item.put("name", "结束");
					item.put("islink", "0");
					// Type "9" falls to the select adapter's last branch, which hides the type
					// icon.
					item.put("type", "9");
					item.put("rid", "0");
					item.put("answer", "");
					activity.items.add(item);
				}
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.loading = false;
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}

}
