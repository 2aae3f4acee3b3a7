package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class NoticeListItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final NoticeListActivity activity;
	
	NoticeListItemClickListener2(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The position from the list view is passed to openDetail unchanged.
		activity.openDetail(position);
	}

}
