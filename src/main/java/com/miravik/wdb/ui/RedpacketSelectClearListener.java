/*
 * Click handler that ends the select screen through finishWithSelection(-1), a value no list
 * position takes.
 */
package com.miravik.wdb.ui;

import android.view.View;

class RedpacketSelectClearListener implements View.OnClickListener {

	final RedpacketSelectActivity activity;
	RedpacketSelectClearListener(RedpacketSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithSelection(-1);
	}
	
	
}
