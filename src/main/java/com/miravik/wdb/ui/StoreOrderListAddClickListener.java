/*
 * Opens the order search screen by calling openSearch on StoreOrderListActivity whenever the
 * attached view is clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class StoreOrderListAddClickListener implements View.OnClickListener {

	final StoreOrderListActivity activity;
	
	StoreOrderListAddClickListener(StoreOrderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.openSearch();		
	}

}
