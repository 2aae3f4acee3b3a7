/*
 * Routes clicks on the footer menu detail screen by view id. The picture opens the image chooser,
 * save calls saveMenu, cancel closes the screen, and any other view is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class FooterMenuDetailClickListener implements View.OnClickListener {

	final FooterMenuDetailActivity activity;
	
	FooterMenuDetailClickListener(FooterMenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_footermenu_detail_pic:
			activity.imageChooser.show();
			break;
		case R.id.bt_save_bar_item_save:
			activity.saveMenu();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
