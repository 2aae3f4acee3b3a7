/*
 * Dialog button handler that calls deleteReply on ForumThreadListActivity for any button, ignoring
 * which.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ThreadListCancelListener implements DialogInterface.OnClickListener {

	final ForumThreadListActivity activity;
	
	ThreadListCancelListener(ForumThreadListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		this.activity.deleteReply();
	}

}
