/*
 * Dismisses the owning exit popup each time its cancel button is clicked.
 */
package com.miravik.wdb.net;

import android.view.View;

class ExitDialogCancelListener implements View.OnClickListener {

	final ExitDialog dialog;

	ExitDialogCancelListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}

}
