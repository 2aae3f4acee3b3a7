/*
 * A long press on a search result reads the image address stored under the activity's imageUrlKey
 * and passes it to selectImage.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.widgets.waterfall.OnItemLongClickListener;

import java.util.Map;

class DishImageSearchItemClickListener implements OnItemLongClickListener {
	final DishImageSearchActivity activity;
	
	DishImageSearchItemClickListener(DishImageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(View v, Map item) {
		String url = (String) item.get(activity.imageUrlKey);
		activity.selectImage(url);
	}
}
