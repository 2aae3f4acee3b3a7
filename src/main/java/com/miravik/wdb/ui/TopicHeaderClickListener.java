/*
 * View click handler that passes the clicked view to ForumTopicListActivity.showTopicMenu.
 */
package com.miravik.wdb.ui;

import android.view.View;

class TopicHeaderClickListener implements View.OnClickListener {

	final ForumTopicListActivity activity;
	
	TopicHeaderClickListener(ForumTopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.showTopicMenu(v);
	}

}
