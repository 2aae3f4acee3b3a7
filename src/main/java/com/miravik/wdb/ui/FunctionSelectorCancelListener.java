/*
 * Dialog button handler that asks FunctionSelectorActivity to show its rename dialog again for any
 * button, ignoring which.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class FunctionSelectorCancelListener implements DialogInterface.OnClickListener {

	final FunctionSelectorActivity activity;
	
	FunctionSelectorCancelListener(FunctionSelectorActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		this.activity.showRenameDialog();
	}

}
