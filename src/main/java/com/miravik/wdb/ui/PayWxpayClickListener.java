package com.miravik.wdb.ui;

import android.view.View;

/**
 * Opens the settings page with the "wxpay" key, which selects the page.
 */
class PayWxpayClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	PayWxpayClickListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.openSettingPage("wxpay");
	}
}
