/*
 * Routes clicks on the flash detail screen by view id. The picture opens the image picker, save
 * calls saveData, cancel finishes the activity, and any other id does nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class StoreFlashDetailClickListener implements View.OnClickListener {
	final StoreFlashDetailActivity activity;
	
	StoreFlashDetailClickListener(StoreFlashDetailActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.iv_flash_detail_pic:
				activity.imagePicker.show();
				break;
			case R.id.bt_save_bar_item_save:
				activity.saveData();
				break;
			case R.id.bt_save_bar_item_cancel:
				activity.finish();
				break;
		}					
	}
}
