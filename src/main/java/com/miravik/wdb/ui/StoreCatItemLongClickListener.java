/*
 * A long press on a category row opens the activity's item menu and returns true, which consumes
 * the long press.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class StoreCatItemLongClickListener implements OnItemLongClickListener {

	final StoreCatListActivity activity;
	
	StoreCatItemLongClickListener(StoreCatListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.showItemMenu(parent, view, position, id);
		return true;
	}
}
