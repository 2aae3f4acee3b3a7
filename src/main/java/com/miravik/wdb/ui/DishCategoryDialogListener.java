/*
 * Confirms a category choice by looking up the shop id mapped to the chosen name and passing it to
 * the activity's moveToShop.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

import java.util.Map;

class DishCategoryDialogListener implements DialogInterface.OnClickListener {
	final DishListActivity activity ;
	private final String[] names ;
	private final Map dataMap ;

	DishCategoryDialogListener(DishListActivity activity, String[] names, Map dataMap) {
			this.activity = activity ;
			this.names = names ;
			this.dataMap = dataMap ;

	}

	public void onClick(DialogInterface dialog, int which) {
			String shopid ;
			// The index comes from pendingCount, written by DishListChoiceListener, not from
			// which; -1 becomes 0, so the first name is used and names must not be empty.
			if (this.activity.pendingCount == -1) {
				this.activity.pendingCount = 0 ;
			}
			String value = this.names[this.activity.pendingCount] ;
			shopid = (String) this.dataMap.get(value) ;
			this.activity.moveToShop(shopid);
	}
}
