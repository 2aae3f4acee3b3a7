/*
 * Calls deleteSelected on the notice list activity for the dialog button it is set on; which is
 * not read.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class NoticeListDialogClickListener implements DialogInterface.OnClickListener {
	final MemCardNoticeListActivity activity;

	NoticeListDialogClickListener(MemCardNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
