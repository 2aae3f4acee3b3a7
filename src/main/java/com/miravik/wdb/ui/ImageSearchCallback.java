/*
 * Handles the Volley reply for one page of image search results. Each item in the data array is
 * flattened into a map of string values and appended to the activity's items, after which
 * totalPages is updated and layoutItems places the items. A network error steps currentPage back
 * from a failed later page, and which toast appears depends on whether the reply had no items or
 * the running total stayed zero.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ImageSearchCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final DishImageSearchActivity_old activity ;

	ImageSearchCallback(DishImageSearchActivity_old activity) {
		this.activity = activity ;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError paramm) {
		paramm.printStackTrace() ;
		Toast.makeText(this.activity.context,
				"\u7F51\u7EDC\u8FDE\u63A5\u51FA\u9519,\u52A0\u8F7D\u6D4F\u89C8\u8BB0\u5F55",
				Toast.LENGTH_SHORT).show();
		// A failed next page is asked for again on the next scroll.
		if (activity.currentPage > 1) {
			activity.currentPage-- ;
		}
	}

	@Override
	public void onResponse(Object p1) {
		handleSearchResponse((JSONObject) p1) ;
	}

	public void handleSearchResponse(JSONObject response) {
		try {
			int total = JsonUtils.getCount(response) ;
			if (total == 0) {
				Toast.makeText(this.activity.context,
						"\u6CA1\u6709\u66F4\u591A\u56FE\u7247\uFF01",
						Toast.LENGTH_SHORT).show();
			} else {
				// selectedIndex adds up the counts of every reply; for example, pages of 20 and 15
				// items take it from 0 to 20 to 35. The branch below needs that running sum to be
				// nonzero.
				activity.selectedIndex = (total + activity.selectedIndex) ;
				if (activity.selectedIndex != 0) {
					JSONArray dataArray = response.getJSONArray("data") ;
					for (int i = 0; i < dataArray.length(); i++) {
						Map map = new HashMap() ;
						JSONObject obj = (JSONObject) dataArray.get(i) ;
						JSONArray kArray = obj.names() ;
						// JSONObject.names gives null for an object with no keys, which the loop
						// guard turns into an empty map.
						for (int keyIndex = 0; kArray != null && keyIndex < kArray.length(); keyIndex++) {
							String key = kArray.get(keyIndex).toString() ;
							Object objValue = obj.opt(key) ;
							// Every value is stored as its toString text, so numbers and nested
							// JSON become strings, and an absent value becomes an empty string.
							String value = (objValue == null ? ""
									: objValue.toString()) ;
							map.put(key, value) ;
						}
						// lastLoadedCount rises by one per appended item and keeps counting across
						// pages.
						activity.lastLoadedCount = (activity.lastLoadedCount + 1) ;
						activity.items.add(map) ;
					}
					activity.totalPages = JsonUtils.getPageCount(response) ;
					activity.layoutItems() ;
				} else {
					Toast.makeText(this.activity.context,
							"\u6CA1\u6709\u8BE5\u7C7B\u578B\u56FE\u7247\uFF0C\u8BF7\u6362\u4E00\u4E2A\u5173\u952E\u5B57\u518D\u67E5\uFF01",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception ex) {
			// A parse failure is only logged; items appended before the failure stay in the list
			// and are not laid out.
			System.out
					.println("-------\u89E3\u6790JSONObject\u51FA\u9519-------") ;
			ex.printStackTrace() ;
		}

	}
}
