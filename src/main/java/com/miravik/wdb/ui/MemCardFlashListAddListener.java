/*
 * Sends every click on the view it is attached to on to the activity's addItem, whichever view it
 * was.
 */
package com.miravik.wdb.ui;

import android.view.View;

class MemCardFlashListAddListener implements View.OnClickListener {

	final MemCardFlashListActivity activity;

	MemCardFlashListAddListener(MemCardFlashListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addItem();
	}
}
