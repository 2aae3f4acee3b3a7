/*
 * Dispatches clicks in StoreCatDetailActivity by view id. The picture opens the image picker, save
 * calls save, cancel finishes the activity without saving, and other ids are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.miravik.wdb.R;

class StoreCatDetailClickListener implements OnClickListener {

	final StoreCatDetailActivity activity;
	
	StoreCatDetailClickListener(StoreCatDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_storecat_detail_pic:
			activity.imagePicker.showPicker();
			break;
			
		case R.id.bt_save_bar_item_save:
			activity.save();
			break;

		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;

		default:
			break;
		}
	}

}
