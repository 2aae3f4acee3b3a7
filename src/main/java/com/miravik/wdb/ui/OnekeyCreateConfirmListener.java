/*
 * Dialog button listener that calls the activity's submitSetup whichever button was pressed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class OnekeyCreateConfirmListener implements DialogInterface.OnClickListener {
	
	final OnekeyCreateActivity activity;
	
	OnekeyCreateConfirmListener(OnekeyCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitSetup();
	}
}
