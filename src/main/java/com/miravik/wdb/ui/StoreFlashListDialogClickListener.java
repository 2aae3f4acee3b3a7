/*
 * Dialog button handler that deletes the flash list's selected item whichever button index 'which'
 * reports.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class StoreFlashListDialogClickListener implements DialogInterface.OnClickListener {
	final StoreFlashListActivity activity;

	StoreFlashListDialogClickListener(StoreFlashListActivity act) {
		activity = act;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
