/*
 * Sends a click on the create button to confirmSetup; submitSetup is called separately, by
 * OnekeyCreateConfirmListener.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class OnekeyCreateClickListener implements View.OnClickListener {
	
	final OnekeyCreateActivity activity;
	
	OnekeyCreateClickListener(OnekeyCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
			//快速开通
			case R.id.bt_onekey_create:
				
				activity.confirmSetup();
				break;
		}
	}
}
