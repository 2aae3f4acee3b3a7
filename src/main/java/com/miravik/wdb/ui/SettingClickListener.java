/*
 * Sends settings screen button clicks to the activity. Start saves the auto-query times, clear
 * calls runLoadTask, and cancel closes the screen.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class SettingClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingClickListener(SettingActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_setting_start: {
			activity.saveAutoQueryTimes();
			break;
		}
		case R.id.bt_setting_clear: {
			activity.runLoadTask();
			break;
		}
		// 取消并关闭
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}

}
