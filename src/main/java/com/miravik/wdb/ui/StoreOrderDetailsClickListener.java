/*
 * Routes clicks on the order details screen by view id. The telephone text dials the phone, save
 * calls saveOrder, cancel finishes the activity, and any other id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class StoreOrderDetailsClickListener implements View.OnClickListener {
	final StoreOrderDetailsActivity activity;
	
	StoreOrderDetailsClickListener(StoreOrderDetailsActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.tv_order_detail_tel:				
				activity.dialPhone();												
				break;
			case R.id.bt_save_bar_item_save:
				activity.saveOrder();
				break;
			case R.id.bt_save_bar_item_cancel:
				activity.finish();
				break;
		}					
	}
}
