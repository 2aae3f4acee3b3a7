/*
 * Calls the activity's deleteSelected on any click in the dialog. The which argument is not
 * checked, so every button this is set on deletes.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class MemCardFlashListDeleteDialogListener implements DialogInterface.OnClickListener {

	final MemCardFlashListActivity activity;

	MemCardFlashListDeleteDialogListener(MemCardFlashListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
