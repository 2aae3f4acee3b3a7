/*
 * Parses the older template screen's Volley response into string maps and appends them to
 * searchResults. Each map gets a url built from the template base address and its tplview field.
 * The handler then fills the spinner and appends the items to the waterfall. Network errors show a
 * toast, and parse failures are only logged.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ContentTemplateOldListener implements Response.Listener, Response.ErrorListener {

	final ContentTemplateActivity_old activity;

	ContentTemplateOldListener(ContentTemplateActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity.context, "网络连接出错,加载浏览记录",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		parseImageList((JSONObject) response);
	}

	public void parseImageList(final JSONObject returnVals) {
		try {
			// pageNumber is set to 1 and totalCount to the reported count before any records are
			// read.
			this.activity.pageNumber = 1;
			this.activity.totalCount = JsonUtils.getCount(returnVals);
			if (this.activity.totalCount == 0) {
				Toast.makeText(this.activity.context, "没有图片！", Toast.LENGTH_SHORT)
						.show();
			} else {
				final JSONArray data = returnVals.getJSONArray("data");
				JSONObject item;
				Map map = null;
				String key, value;
				for (int i = 0; i < data.length(); i++) {
					map = new HashMap<>();
					// Each element of data must be a JSON object; otherwise the cast throws and
					// the rest of the page is skipped.
					item = (JSONObject) data.get(i);
					JSONArray names = item.names();
					for (int j = 0; names != null && j < names.length(); j++) {
						key = names.get(j).toString();
						// Missing values become empty strings, so every stored value is a String.
						value = item.opt(key)==null ? "" : item.opt(key).toString();
						map.put(key, value);
					}
					// Example: a tplview of a.png gives getTmplBaseUrl() + a.png; if the record
					// has no tplview key, the text null is appended instead.
					map.put("url", ApiUrls.getTmplBaseUrl() + (String) map.get("tplview"));
					// Records are appended, so earlier results stay in searchResults.
					this.activity.searchResults.add(map);
				}
				activity.spinnerAdapter.addAll(activity.spinnerLabels);
				activity.spinnerAdapter.notifyDataSetChanged();
				activity.appendItems();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
