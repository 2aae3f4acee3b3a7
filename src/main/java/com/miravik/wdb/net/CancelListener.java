/*
 * Negative-button listener for the picker dialog; its handler takes no action and the dialog
 * closes.
 */
package com.miravik.wdb.net;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	final ImagePicker picker;
	CancelListener(ImagePicker imagePicker) {
		this.picker = imagePicker;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
