/*
 * Opens the detail screen for a tapped order, storing the tapped list position in selectedItem
 * before calling openDetail.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class StoreOrderListItemClickListener implements AdapterView.OnItemClickListener {

	final StoreOrderListActivity activity;
	
	StoreOrderListItemClickListener(StoreOrderListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.selectedItem = position;
		this.activity.openDetail();
	}

}
