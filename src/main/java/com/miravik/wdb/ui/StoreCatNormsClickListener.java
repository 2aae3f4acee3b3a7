/*
 * Handles StoreCatNormsActivity's save bar by view id. Save calls the activity's save, cancel
 * finishes the activity, and any other view is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.miravik.wdb.R;

class StoreCatNormsClickListener implements OnClickListener {

	final StoreCatNormsActivity activity;
	
	StoreCatNormsClickListener(StoreCatNormsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_save_bar_item_save:
			activity.save();
			break;

		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;

		default:
			break;
		}
	}

}
