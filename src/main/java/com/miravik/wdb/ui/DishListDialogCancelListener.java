/*
 * Dialog button listener whose onClick is empty, so pressing the button changes no activity state.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class DishListDialogCancelListener implements
		DialogInterface.OnClickListener {
	final DishListActivity activity ;

	DishListDialogCancelListener(DishListActivity activity) {
		this.activity = activity ;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
