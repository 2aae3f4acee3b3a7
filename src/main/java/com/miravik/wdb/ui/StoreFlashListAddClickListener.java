/*
 * Click handler that opens the flash list activity's add form for any clicked view.
 */
package com.miravik.wdb.ui;

import android.view.View;

class StoreFlashListAddClickListener implements View.OnClickListener {
	final StoreFlashListActivity activity;
	
	StoreFlashListAddClickListener(StoreFlashListActivity act) {
		activity = act;
	}
	
	public void onClick(View v) {
		activity.openAddForm();		
	}
}
