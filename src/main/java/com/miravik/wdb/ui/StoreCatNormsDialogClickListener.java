/*
 * Dialog button handler that deletes the activity's selected norm whichever button index 'which'
 * reports.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class StoreCatNormsDialogClickListener implements DialogInterface.OnClickListener {
	final StoreCatNormsListActivity activity;

	StoreCatNormsDialogClickListener(StoreCatNormsListActivity act) {
		activity = act;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
