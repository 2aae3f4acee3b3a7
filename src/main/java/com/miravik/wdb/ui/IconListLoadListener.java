/*
 * Fills the icon-category spinner from a Volley response. Each entry's "name" becomes a spinner
 * label in items, and params maps that label to the entry's "tname", which the spinner listener
 * later uses as the query type. A count of 0 shows a toast; parse errors are only printed.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class IconListLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final IconImageActivity iconActivity;

	IconListLoadListener(IconImageActivity iconActivity) {
		this.iconActivity = iconActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(iconActivity, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		handleResponse(response);
	}

	public void handleResponse(JSONObject jsonObject) {
		try {
			int count = JsonUtils.getCount(jsonObject);
			if (count == 0) {
				//"没有图片！"
				Toast.makeText(iconActivity, "没有图片！", Toast.LENGTH_SHORT).show();
			} else {
				JSONArray data = jsonObject.getJSONArray("data");
				
				List<Map<String, String>> dataList = JsonUtils.toMapList(data);
				int selectIndex = 0;
				int index = 0;
				for (Map<String, String> dataMap : dataList) {
					String key = dataMap.get("name");
					iconActivity.items.add(key);
					// Duplicate names keep a single params entry, holding the last tname seen.
					iconActivity.params.put(key, dataMap.get("tname"));
					// The last entry whose tname equals initValue wins. For example, with tnames
					// a, b, c and initValue "b", selectIndex ends as 1. With no match, the first
					// item is selected.
					if (iconActivity.initValue != null && iconActivity.initValue.equals(dataMap.get("tname"))) {
						selectIndex = index;
					}
					index++;
				}
				iconActivity.spinnerAdapter.addAll(iconActivity.items);
				iconActivity.spinner.setSelection(selectIndex);
				iconActivity.spinnerAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
