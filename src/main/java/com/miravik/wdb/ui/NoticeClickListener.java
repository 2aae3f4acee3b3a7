/*
 * Routes clicks on the save bar. Save calls the notice activity's save, cancel finishes the
 * activity, and any other view id does nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class NoticeClickListener implements View.OnClickListener {
	final MemCardNoticeActivity activity;

	NoticeClickListener(MemCardNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_save_bar_item_save:
				activity.save();
				break;
			case R.id.bt_save_bar_item_cancel:
				activity.finish();
				break;
		}
	}
}
