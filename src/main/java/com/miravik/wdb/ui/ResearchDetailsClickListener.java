/*
 * Routes clicks by view id: the picture opens the image picker, save calls submit, cancel finishes
 * the activity, and any other id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class ResearchDetailsClickListener implements View.OnClickListener {

	final ResearchDetailsActivity activity;

	ResearchDetailsClickListener(ResearchDetailsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_research_detail_pic:
			activity.imagePicker.show();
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
