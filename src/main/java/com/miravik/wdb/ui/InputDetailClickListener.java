/*
 * Handles the save bar of the input detail screen by view id. Save calls saveForm, cancel finishes
 * the activity, and any other id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class InputDetailClickListener implements View.OnClickListener {
	final SelfformInputDetailActivity activity;
	InputDetailClickListener(SelfformInputDetailActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save_bar_item_save:
			activity.saveForm();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		default :
			
		}
	}
	
}
