/*
 * On a row click, stores the clicked position in the activity's selectedPosition and then opens
 * that field's edit detail, so later actions such as delete can read it.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class InputListItemClickListener implements AdapterView.OnItemClickListener {
	final SelfformInputListActivity activity;
	InputListItemClickListener(SelfformInputListActivity activity) {
		this.activity=activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.selectedPosition = position;
		this.activity.openEditDetail(position);
		
	}
	
}
