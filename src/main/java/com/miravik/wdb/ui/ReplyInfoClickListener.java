/*
 * Routes clicks by view id: the picture opens the image picker, save calls the activity's save,
 * cancel finishes the activity, and other ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class ReplyInfoClickListener implements View.OnClickListener {

	final ReplyInfoActivity activity;

	ReplyInfoClickListener(ReplyInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_homereply_pic:
			activity.imagePicker.show();
			break;
		case R.id.bt_save_bar_item_save:
			activity.save();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
		default:
			break;
		}
	}

}
