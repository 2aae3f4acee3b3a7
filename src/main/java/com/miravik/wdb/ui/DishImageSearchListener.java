/*
 * Receives each page of dish image search results from Volley and adds it to the waterfall. It
 * also updates the running result count and the page total. The loading flag is cleared on errors
 * and after each response's count is read, so another page can be requested.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DishImageSearchListener implements Response.Listener, Response.ErrorListener {

	final DishImageSearchActivity activity;
	
	DishImageSearchListener(DishImageSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity, "网络连接出错,请重试!", Toast.LENGTH_SHORT)
				.show();
		// A failed next page is asked for again on the next scroll.
		if (activity.currentPage > 1) {
			activity.currentPage--;
		}
		// Clearing loading lets the next scroll request a page again.
		activity.loading = false;
	}

	@Override
	public void onResponse(Object response) {
		parseSearchResult((JSONObject) response);
	}

	public void parseSearchResult(final JSONObject returnVals) {
		try {
			final int count = JsonUtils.getCount(returnVals);
			// loading is cleared only after getCount returns, so a response whose count can't be
			// read leaves it set.
			activity.loading = false;
			if (count == 0) {
				// If selectedIndex is still 0, nothing has arrived for this keyword, so the
				// message suggests another keyword; otherwise it reports that there are no more
				// images.
				Toast.makeText(this.activity, activity.selectedIndex == 0 ? "没有该类型图片，请换一个关键字再查！" : "没有更多图片！",
						Toast.LENGTH_SHORT).show();
			} else {
				// The count accumulates across pages: 20 and then 15 gives 35.
				activity.selectedIndex += count;
				if (activity.selectedIndex == 0) {
					Toast.makeText(this.activity, "没有该类型图片，请换一个关键字再查！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				final JSONArray data = returnVals.getJSONArray("data");
				List list = JsonUtils.toMapList(data);
				// The first page passes true to addItems, and later pages pass false.
				if (activity.currentPage == 1) {
					activity.waterFall.addItems(true, list);
				} else {
					activity.waterFall.addItems(false, list);
				}
				// The page total is taken from each non-empty response.
				activity.totalPages = JsonUtils.getPageCount(returnVals);
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
