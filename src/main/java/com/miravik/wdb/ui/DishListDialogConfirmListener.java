/*
 * Dialog button listener that calls the activity's deleteDish when pressed, ignoring the button
 * index it receives.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class DishListDialogConfirmListener implements
		DialogInterface.OnClickListener {
	final DishListActivity activity ;

	DishListDialogConfirmListener(
			DishListActivity activity) {
		this.activity = activity ;
	}

	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.activity.deleteDish() ;
	}
}
