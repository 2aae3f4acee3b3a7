/*
 * Records the tapped row's raw position as the activity's selectedPosition before opening the
 * editor, so the delete callback later reads that same position.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class StoreCatAttributeItemClickListener implements OnItemClickListener {

	final StoreCatAttributeListActivity activity;
	
	StoreCatAttributeItemClickListener(StoreCatAttributeListActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	activity.selectedPosition = position;
    	activity.editAttribute(position);
    }
}
