/*
 * Records the tapped position in the activity's selectedPosition, which the delete callback copies
 * when it is created, then opens that entry for editing.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class MemCardFlashListItemClickListener implements AdapterView.OnItemClickListener {

	final MemCardFlashListActivity activity;

	MemCardFlashListItemClickListener(MemCardFlashListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		activity.editItem(position);
	}
}
