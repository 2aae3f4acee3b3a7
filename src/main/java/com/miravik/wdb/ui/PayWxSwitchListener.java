/*
 * Shows PayActivity's wxSettingLayout while the switch is checked and sets it GONE when unchecked,
 * so the hidden section takes no layout space.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.CompoundButton;

class PayWxSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final PayActivity activity;
	
	PayWxSwitchListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.wxSettingLayout.setVisibility(View.VISIBLE);
		} else {
			activity.wxSettingLayout.setVisibility(View.GONE);
		}
	}
}
