/*
 * Routes the two buttons on the one-key screen to openSetupPage, passing 1 for the one-key button
 * and 2 for the guide button; other view ids are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class OnekeyClickListener implements View.OnClickListener {
	
	final OnekeyActivity activity;
	
	OnekeyClickListener(OnekeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		//快速开通
			case R.id.bt_onekey_onekey:
				activity.openSetupPage(1);
				break;
				
			case R.id.bt_onekey_guide:
				activity.openSetupPage(2);
				break;
		}
	}
}
