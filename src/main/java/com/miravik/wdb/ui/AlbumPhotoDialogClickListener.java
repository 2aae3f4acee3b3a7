/*
 * Forwards a press of the dialog button it is set on to the activity's deletePhoto; the which
 * argument is not read.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class AlbumPhotoDialogClickListener implements DialogInterface.OnClickListener {
	final AlbumPhotoListActivity activity;

	AlbumPhotoDialogClickListener(AlbumPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deletePhoto();
	}
}
