/*
 * Opens the detail for a tapped notice by passing the AdapterView position straight to openDetail;
 * the clicked view and the row id are not used.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class UserNoticeListItemClickListener implements AdapterView.OnItemClickListener {
	
	final NoticeListActivity activity;
	
	UserNoticeListItemClickListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		activity.openDetail(position);
	}

}
