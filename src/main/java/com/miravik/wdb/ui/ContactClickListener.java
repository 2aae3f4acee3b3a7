/*
 * Routes clicks on the contact screen by view id: feedback opens FeedbackActivity, the call view
 * calls callNumber and the QQ view calls copyQq; other ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class ContactClickListener implements View.OnClickListener {

	final ContactActivity activity;
	
	ContactClickListener(ContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_contact_feedback:
			activity.openActivity(FeedbackActivity.class);
			break;
		case R.id.tv_contact_del:
			activity.callNumber();// 呼叫
			break;
		case R.id.tv_contact_qq:
			activity.copyQq();
			break;
		default:
			break;
		}
	}
}
