/*
 * Click handler that asks PayActivity to open its setting page with the "alipay" key, whichever
 * view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class PayAlipayClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	PayAlipayClickListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.openSettingPage("alipay");
	}
}
