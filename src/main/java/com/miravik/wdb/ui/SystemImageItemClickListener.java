/*
 * Handles a long press on a waterfall item by reading the URL stored under the activity's
 * imageUrlKey and passing it to selectImage.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.widgets.waterfall.OnItemLongClickListener;

import java.util.Map;

/**
 * 点击事件
 * 
 */
class SystemImageItemClickListener implements OnItemLongClickListener {

	final SystemImageActivity activity;
	
	SystemImageItemClickListener(SystemImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(View view, Map item) {
		String url = (String) item.get(activity.imageUrlKey);
		activity.selectImage(url);
	}
}
