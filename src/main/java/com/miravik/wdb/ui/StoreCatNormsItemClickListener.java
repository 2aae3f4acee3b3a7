/*
 * Tapping a row stores its position as the activity's selection, which the delete listener later
 * copies, then opens the edit form for that position.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class StoreCatNormsItemClickListener implements AdapterView.OnItemClickListener {
	final StoreCatNormsListActivity activity;
	
	StoreCatNormsItemClickListener(StoreCatNormsListActivity act) {
		activity = act;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedPosition = position;
		
		activity.openEditForm(position);
	}
}
