/*
 * Dialog button handler that calls deleteTopic on ForumTopicListActivity for any button, ignoring
 * which.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class TopicRefreshDialogListener implements DialogInterface.OnClickListener {

	final ForumTopicListActivity activity;
	
	TopicRefreshDialogListener(ForumTopicListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		this.activity.deleteTopic();
	}

}
