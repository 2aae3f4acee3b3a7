/*
 * Tapping a row records its position in selectedPosition and then finishes the select screen with
 * that same position, as AdapterView reports it.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class RedpacketSelectItemClickListener implements AdapterView.OnItemClickListener {

	final RedpacketSelectActivity activity;

	RedpacketSelectItemClickListener(RedpacketSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.selectedPosition = position;
		activity.finishWithSelection(activity.selectedPosition);
	}
	
}
