/*
 * A click on the view this listener is attached to calls openSearch() on the table order list
 * activity.
 */
package com.miravik.wdb.ui;

import android.view.View;

class TableOrderClickListener implements View.OnClickListener {
	final RepastTableOrderListActivity activity;

	TableOrderClickListener(RepastTableOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSearch();		
	}

}
