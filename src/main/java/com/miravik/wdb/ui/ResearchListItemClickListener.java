/*
 * Records the tapped row's position in selectedPosition, then opens that row's detail screen with
 * the same position.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class ResearchListItemClickListener implements AdapterView.OnItemClickListener {

	final ResearchListActivity activity;

	ResearchListItemClickListener(ResearchListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedPosition = position;
		activity.openDetail(position);
	}
}
