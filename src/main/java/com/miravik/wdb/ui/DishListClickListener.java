/*
 * Forwards any click on its view to the activity's startAddDish, ignoring which view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class DishListClickListener implements View.OnClickListener {
	final DishListActivity activity ;

	DishListClickListener(DishListActivity activity) {
		this.activity = activity ;
	}

	public void onClick(View paramView) {
		this.activity.startAddDish();
	}

}
