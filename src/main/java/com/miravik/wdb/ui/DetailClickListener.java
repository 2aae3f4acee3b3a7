/*
 * Routes clicks on the detail screen by view id. The picture opens the media picker, save calls
 * submitForm, and cancel finishes the activity. Clicks from any other view are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class DetailClickListener implements View.OnClickListener {
	final SelfformDetailActivity activity;
	DetailClickListener(SelfformDetailActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_selffrom_pic:
			activity.mediaPicker.show();
			break;
		case R.id.bt_save_bar_item_save:
			activity.submitForm();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		default :
			
		}
		
	}
}
