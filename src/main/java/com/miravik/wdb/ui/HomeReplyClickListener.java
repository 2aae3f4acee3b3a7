/*
 * Routes clicks in the home-reply screen by view id. The picture view opens the image picker, the
 * save button submits, the cancel button closes the activity, and other ids are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class HomeReplyClickListener implements View.OnClickListener {
	final HomeReplyActivity replyActivity;

	HomeReplyClickListener(HomeReplyActivity replyActivity) {
		this.replyActivity = replyActivity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_homereply_pic:
			replyActivity.imagePicker.pick();
			break;
		case R.id.bt_save_bar_item_save:
			replyActivity.submit();
			break;
		case R.id.bt_save_bar_item_cancel:
			replyActivity.finish();
			break;
		default:
			break;
		}
	}
}
