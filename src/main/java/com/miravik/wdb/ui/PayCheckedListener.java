/*
 * Shows PayActivity's alipaySettingLayout while the button is checked and sets it GONE when
 * unchecked, so the hidden section takes no layout space.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.CompoundButton;

class PayCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final PayActivity activity;
	
	PayCheckedListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.alipaySettingLayout.setVisibility(View.VISIBLE);
		}else{
			activity.alipaySettingLayout.setVisibility(View.GONE);
		}
	}
	
}
