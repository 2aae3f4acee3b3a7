/*
 * Forwards each click on the attached view straight to RegisterNormalActivity.submit.
 */
package com.miravik.wdb.ui;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {

	final RegisterNormalActivity activity; 
	RegisterSubmitListener(RegisterNormalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
