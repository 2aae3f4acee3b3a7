/*
 * Click handler that opens the norms list activity's add form for any clicked view.
 */
package com.miravik.wdb.ui;

import android.view.View;

class StoreCatNormsAddClickListener implements View.OnClickListener {
	final StoreCatNormsListActivity activity;
	
	StoreCatNormsAddClickListener(StoreCatNormsListActivity act) {
		activity = act;
	}
	
	public void onClick(View v) {
		activity.openAddForm();		
	}
}
