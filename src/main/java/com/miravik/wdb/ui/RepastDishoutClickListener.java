/*
 * Dispatches clicks on the dish-out settings screen: the four picture slots open the picker, save
 * submits, and cancel finishes the activity.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class RepastDishoutClickListener implements View.OnClickListener {

	final RepastDishoutSettingActivity activity;
	RepastDishoutClickListener(RepastDishoutSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_repast_dishout_pic1:
			// RepastDishoutUploadTask reads picIndex 1 to 4 as picViews index picIndex - 1, so the
			// slot must be set before the picker opens.
			activity.picIndex = 1;
			activity.picker.show();
			break;

		case R.id.iv_repast_dishout_pic2:
			activity.picIndex = 2;
			activity.picker.show();
			break;

		case R.id.iv_repast_dishout_pic3:
			activity.picIndex = 3;
			activity.picker.show();
			break;

		case R.id.iv_repast_dishout_pic4:
			activity.picIndex = 4;
			activity.picker.show();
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
