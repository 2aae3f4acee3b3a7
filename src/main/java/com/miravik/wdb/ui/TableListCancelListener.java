/*
 * Dialog button handler that calls deleteSelected() on the table list activity, whichever button
 * index it receives.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class TableListCancelListener implements DialogInterface.OnClickListener {
	final RepastTableListActivity activity;

	TableListCancelListener(RepastTableListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
