/*
 * View click handler that passes the clicked view to ForumThreadListActivity.showReplyMenu.
 */
package com.miravik.wdb.ui;

import android.view.View;

class ThreadListClickListener implements View.OnClickListener {

	final ForumThreadListActivity activity;
	
	ThreadListClickListener(ForumThreadListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		this.activity.showReplyMenu(v);
	}

}
