/*
 * On a row click, stores the clicked position in the activity's selectedPosition and then opens
 * that row's detail through openDetail.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class SelfformListItemClickListener implements AdapterView.OnItemClickListener {
	final SelfformListActivity activity;
	SelfformListItemClickListener(SelfformListActivity activity) {
		this.activity=activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.selectedPosition = position;
		this.activity.openDetail(position);
		
	}
	
}
