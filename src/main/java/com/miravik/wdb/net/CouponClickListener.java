/*
 * Forwards clicks on the coupon text view to CouponPicker.onTextClick, which opens the coupon
 * selection screen.
 */
package com.miravik.wdb.net;

import android.view.View;

/**
 * 
 * 文本点击监听
 * 
 */
class CouponClickListener implements View.OnClickListener {

	final CouponPicker outer;

	CouponClickListener(CouponPicker couponPicker) {
		this.outer = couponPicker;
	}

	@Override
	public void onClick(View v) {
		outer.onTextClick();
	}

}
