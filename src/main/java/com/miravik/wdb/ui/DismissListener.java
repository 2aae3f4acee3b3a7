/*
 * Dialog button listener that closes the dialog whose button was clicked, with no other effect.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final HomeActivity homeActivity;

	DismissListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
