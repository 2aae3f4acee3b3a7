/*
 * Routes clicks on PayActivity's save bar: save calls savePayConfig, cancel closes the activity,
 * and any other view id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class PayButtonClickListener implements View.OnClickListener {

	final PayActivity activity;
	
	PayButtonClickListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save_bar_item_save:
			activity.savePayConfig();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}
}
