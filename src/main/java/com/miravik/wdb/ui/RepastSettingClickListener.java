/*
 * Routes clicks on the settings screen by view id: the picture opens the activity's picker, save
 * calls submit(), cancel finishes the activity, and any other id does nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class RepastSettingClickListener implements View.OnClickListener {
	final RepastSettingActivity activity;

	RepastSettingClickListener(RepastSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_repast_setting_pic:
			activity.picker.open();
			break;
		case R.id.bt_save_bar_item_save:
			activity.submit();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
