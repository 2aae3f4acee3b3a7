/*
 * On a row click, stores the clicked position in the activity's selectedPosition and then opens
 * that row's detail, so later actions such as delete can read it.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class InfoListItemClickListener implements AdapterView.OnItemClickListener {
	final SelfformInfoListActivity activity;
	InfoListItemClickListener(SelfformInfoListActivity activity) {
		this.activity=activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.selectedPosition = position;
		this.activity.openItemDetail(position);
		
	}
}
