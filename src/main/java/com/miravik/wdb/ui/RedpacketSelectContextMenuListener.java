/*
 * Context-menu callback for the red-packet select screen; it keeps the activity reference and adds
 * nothing to the menu it receives.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class RedpacketSelectContextMenuListener implements View.OnCreateContextMenuListener {

	final RedpacketSelectActivity activity;
	RedpacketSelectContextMenuListener(RedpacketSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}

}
