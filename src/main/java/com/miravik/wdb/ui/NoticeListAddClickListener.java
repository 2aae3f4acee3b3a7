/*
 * Starts the add-notice flow on the notice list activity, whichever view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class NoticeListAddClickListener implements View.OnClickListener {
	final MemCardNoticeListActivity activity;

	NoticeListAddClickListener(MemCardNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startAddNotice();
	}
}
