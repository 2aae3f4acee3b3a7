/*
 * Routes RedpacketDetailsActivity clicks: the picture opens the image picker, save calls submit,
 * cancel finishes the activity, and other view ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class RedpacketDetailsClickListener implements View.OnClickListener {
	final RedpacketDetailsActivity activity;
	
	RedpacketDetailsClickListener(RedpacketDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_redpacket_detail_pic:
			activity.imagePicker.show();
			break;
		case R.id.bt_save_bar_item_save:
			activity.submit();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}
	
}
