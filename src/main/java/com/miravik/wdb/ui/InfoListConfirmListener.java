/*
 * Dialog button handler that calls the activity's deleteItem for any button pressed; the which
 * index is ignored.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class InfoListConfirmListener implements DialogInterface.OnClickListener {
	final SelfformInfoListActivity activity;
	InfoListConfirmListener(SelfformInfoListActivity activity) {
		this.activity=activity;
	}
	public void onClick(DialogInterface ld, int which) {
		this.activity.deleteItem();
	}
}
