/*
 * When the coupon text view gains focus, hides the soft keyboard and opens the coupon selection
 * screen; losing focus does nothing.
 */
package com.miravik.wdb.net;

import android.view.View;

/**
 * 聚焦监听
 * 
 */
class CouponFocusListener implements View.OnFocusChangeListener {
	final CouponPicker outer;

	CouponFocusListener(CouponPicker couponPicker) {
		this.outer = couponPicker;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			outer.hideKeyboard(v);
			outer.onTextClick();
		}
	}

}
