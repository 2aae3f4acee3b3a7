/*
 * Calls activity.deleteMenu when the confirmation dialog's button is clicked; the which argument
 * is not checked.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class WxMenuDeleteDialogListener implements android.content.DialogInterface.OnClickListener {
	final WxMenuListActivity activity; 
	WxMenuDeleteDialogListener(WxMenuListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteMenu();
	}
}
