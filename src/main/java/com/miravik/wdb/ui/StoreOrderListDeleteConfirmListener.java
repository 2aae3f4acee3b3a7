/*
 * Deletes the selected order through StoreOrderListActivity.deleteOrder when the attached dialog
 * button is pressed; the which argument is ignored.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class StoreOrderListDeleteConfirmListener implements DialogInterface.OnClickListener {

	final StoreOrderListActivity activity;
	
	StoreOrderListDeleteConfirmListener(StoreOrderListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.deleteOrder();		
	}

}
