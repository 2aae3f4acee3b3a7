/*
 * Routes clicks from the search screen's save bar: save submits the search, cancel cancels it, and
 * clicks from any other view do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class StoreOrderListSearchClickListener implements View.OnClickListener {

	final StoreOrderListSearchActivity activity;
	
	StoreOrderListSearchClickListener(StoreOrderListSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.bt_save_bar_item_save:	
			this.activity.submitSearch();
			break;
		case R.id.bt_save_bar_item_cancel:
			this.activity.cancelSearch();
			break;
		}
	}

}
