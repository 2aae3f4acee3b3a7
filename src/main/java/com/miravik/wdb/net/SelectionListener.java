/*
 * Records which source item is highlighted in the picker dialog; the source itself starts only on
 * the confirm button.
 */
package com.miravik.wdb.net;

import android.content.DialogInterface;

class SelectionListener implements  DialogInterface.OnClickListener {

	final ImagePicker picker;
	SelectionListener(ImagePicker imagePicker) {
		this.picker = imagePicker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		picker.selectedIndex = which;
	}
}
