/*
 * Handles the dish detail screen's buttons by view id: save calls saveDish, cancel closes the
 * activity, and the picture opens the image picker seeded with the dish name typed so far. Other
 * ids are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class DishDetailsClickListener implements View.OnClickListener {

	final DishDetailsActivity activity;
	
	DishDetailsClickListener(DishDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save_bar_item_save:
			activity.saveDish();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		case R.id.iv_dish_detail_pic:
			activity.imagePicker.setInitValue(activity.nameView.getText().toString());
			activity.imagePicker.show();
			break;
		default:
			break;
		}
	}

}
