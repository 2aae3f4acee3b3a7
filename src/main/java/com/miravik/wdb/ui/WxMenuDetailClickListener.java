/*
 * Routes the detail screen's save-bar buttons: save calls activity.saveMenu, cancel finishes the
 * screen without saving, and other ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class WxMenuDetailClickListener implements View.OnClickListener {
	final WxMenuDetailActivity activity;
	WxMenuDetailClickListener(WxMenuDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save_bar_item_save:
			activity.saveMenu();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}
}
