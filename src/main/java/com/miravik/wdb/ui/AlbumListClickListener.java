/*
 * Click handler that starts the add-album flow on its activity, whatever view it is attached to.
 */
package com.miravik.wdb.ui;

import android.view.View;

class AlbumListClickListener implements View.OnClickListener {

	final AlbumListActivity activity;
	
	AlbumListClickListener(AlbumListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startAddAlbum();
	}
}
