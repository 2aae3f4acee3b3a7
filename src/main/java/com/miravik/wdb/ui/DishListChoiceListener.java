/*
 * Records the index of the item tapped in a choice dialog into the activity's pendingCount, where
 * DishCategoryDialogListener later reads it.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class DishListChoiceListener implements DialogInterface.OnClickListener {
	final DishListActivity activity ;

	DishListChoiceListener(DishListActivity activity) {
		this.activity = activity ;
	}

	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.activity.pendingCount = paramInt ;
	}
}
