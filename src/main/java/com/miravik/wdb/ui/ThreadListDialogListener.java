/*
 * Maps dialog item indexes to reply actions: 0 asks for delete confirmation, 1 audits the reply,
 * and any other index does nothing.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ThreadListDialogListener implements DialogInterface.OnClickListener {

	final ForumThreadListActivity activity;
	
	ThreadListDialogListener(ForumThreadListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			this.activity.confirmDelete();
		}
		if (which == 1) {
			this.activity.auditReply();
		}
	}
	
}
