/*
 * Routes clicks from StoreCatAttributeActivity's save bar by view id. Save runs saveAttribute,
 * cancel finishes the activity without saving, and any other id does nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.miravik.wdb.R;

class StoreCatAttributeClickListener implements OnClickListener {

	final StoreCatAttributeActivity activity;
	
	StoreCatAttributeClickListener(StoreCatAttributeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_save_bar_item_save:
			activity.saveAttribute();
			break;

		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;

		default:
			break;
		}
	}

}
