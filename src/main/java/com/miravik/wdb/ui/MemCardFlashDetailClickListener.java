/*
 * Dispatches clicks by view id: the picture opens the activity's imagePicker, save calls
 * submitDetail and cancel closes the activity. Other ids are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class MemCardFlashDetailClickListener implements View.OnClickListener {

	final MemCardFlashDetailActivity activity;

	MemCardFlashDetailClickListener(MemCardFlashDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_flash_detail_pic:
				activity.imagePicker.pickImage();
				break;
			case R.id.bt_save_bar_item_save:
				activity.submitDetail();
				break;
			case R.id.bt_save_bar_item_cancel:
				activity.finish();
				break;
		}
	}
}
