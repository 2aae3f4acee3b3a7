/*
 * Clicking the add control opens the detail screen in add mode through openDetailForAdd() on the
 * table list activity.
 */
package com.miravik.wdb.ui;

import android.view.View;

class TableListAddListener implements View.OnClickListener {
	final RepastTableListActivity activity;

	TableListAddListener(RepastTableListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openDetailForAdd();
	}
}
