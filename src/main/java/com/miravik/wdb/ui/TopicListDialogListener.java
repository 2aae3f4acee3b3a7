/*
 * Dialog button handler bound to AlbumListActivity that calls deleteAlbum for any button, ignoring
 * which.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class TopicListDialogListener implements DialogInterface.OnClickListener {

	final AlbumListActivity activity;
	
	TopicListDialogListener(AlbumListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {

		this.activity.deleteAlbum();
	}

}
