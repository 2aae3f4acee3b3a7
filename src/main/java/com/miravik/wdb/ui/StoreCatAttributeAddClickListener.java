/*
 * Click handler that forwards every click on its view to
 * StoreCatAttributeListActivity.addAttribute, without checking which view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.view.View.OnClickListener;

class StoreCatAttributeAddClickListener implements OnClickListener {

	final StoreCatAttributeListActivity activity;
	
	StoreCatAttributeAddClickListener(StoreCatAttributeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.addAttribute();
	}
}
