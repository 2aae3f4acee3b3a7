/*
 * Dialog button listener whose onClick takes no action.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class OnekeyCreateCancelListener implements DialogInterface.OnClickListener {
	
	final OnekeyCreateActivity activity;
	
	OnekeyCreateCancelListener(OnekeyCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
