/*
 * Maps dialog item indexes to topic actions: 0 opens the topic, 1 asks for delete confirmation,
 * and 2 and 3 both audit. Any other index does nothing.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class TopicDialogListener implements DialogInterface.OnClickListener {

	final ForumTopicListActivity activity;
	
	TopicDialogListener(ForumTopicListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			this.activity.openTopic();
		} else if (which == 1) {
			this.activity.confirmDeleteTopic();
		} else if (which == 2) {
			this.activity.auditTopic();
		}
		if (which == 3) {
			this.activity.auditTopic();
		}
	}

}
