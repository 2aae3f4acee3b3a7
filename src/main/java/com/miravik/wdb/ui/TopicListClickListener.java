/*
 * View click handler that calls replyTopic on ForumTopicListActivity, ignoring which view was
 * clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class TopicListClickListener implements View.OnClickListener {

	final ForumTopicListActivity activity;
	
	TopicListClickListener(ForumTopicListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		this.activity.replyTopic();
	}

}
