/*
 * Click handler that calls the activity's openAddDetail for any clicked view.
 */
package com.miravik.wdb.ui;

import android.view.View;

class InputListAddListener implements View.OnClickListener {
	final SelfformInputListActivity activity;
	InputListAddListener(SelfformInputListActivity activity) {
		this.activity=activity;
	}
	public void onClick(View v) {
         this.activity.openAddDetail();
	}
}
