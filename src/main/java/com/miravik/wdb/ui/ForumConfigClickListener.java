/*
 * Routes clicks on the forum settings screen by view id. The picture opens the image picker, save
 * calls saveForum, cancel closes the screen, and other ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class ForumConfigClickListener implements View.OnClickListener {

	final ForumConfigActivity activity;
	
	ForumConfigClickListener(ForumConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_homereply_pic:
			activity.imagePicker.show();
			break;
		case R.id.bt_save_bar_item_save:
			activity.saveForum();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}

}
