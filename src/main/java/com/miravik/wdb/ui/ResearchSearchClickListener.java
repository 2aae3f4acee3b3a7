/*
 * Routes save-bar clicks on the order search screen: save submits the search, cancel calls the
 * activity's cancel, and other ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class ResearchSearchClickListener implements View.OnClickListener {

	final RepastTableOrderListSearchActivity activity;

	ResearchSearchClickListener(RepastTableOrderListSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save_bar_item_save:
			activity.submitSearch();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.cancel();
		default:
			break;
		}
	}

}
