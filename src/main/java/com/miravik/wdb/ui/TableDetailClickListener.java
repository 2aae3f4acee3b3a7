/*
 * Routes clicks on the table detail screen by view id: the picture opens imagePicker, save calls
 * save(), cancel finishes the activity, and other ids are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class TableDetailClickListener implements View.OnClickListener {
	final RepastTableDetailActivity activity;

	TableDetailClickListener(RepastTableDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_repast_table_pic:
			activity.imagePicker.open();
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
