/*
 * On the menu list screen the save-bar buttons get other jobs: save calls activity.generateMenu,
 * and cancel calls openPreview instead of closing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class WxMenuListButtonClickListener implements View.OnClickListener {
	final WxMenuListActivity activity; 
	WxMenuListButtonClickListener(WxMenuListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save_bar_item_save:
			activity.generateMenu();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.openPreview();
			break;
		}
	}
}
