/*
 * Deletes the selected research entry through the activity whenever the dialog button it is
 * attached to is pressed; it does not check which button that was.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ResearchListDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	final ResearchListActivity activity;

	ResearchListDialogClickListener(ResearchListActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
