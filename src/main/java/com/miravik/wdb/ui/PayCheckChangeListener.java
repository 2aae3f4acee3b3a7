/*
 * Passes the checked state of a compound button straight to PayActivity.setSectionsVisible, so the
 * toggle alone decides whether those sections show.
 */
package com.miravik.wdb.ui;

import android.widget.CompoundButton;

class PayCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final PayActivity activity;
	
	PayCheckChangeListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setSectionsVisible(isChecked);
	}
}
