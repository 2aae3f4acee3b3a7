/*
 * Only the activity is set in the constructor; the layouts, picture and text fields stay null
 * until the code that inflates a row assigns them, and a recycled row reuses them.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 卡券选择列表项视图持有类，由MemCardCouponSelectAdapter在新建行时填充并存入行的tag
 */
class MemCardCouponSelectViewHolder {

	final MemCardCouponSelectActivity activity;

	LinearLayout itemLayout1, itemLayout2, itemLayout3;
	ImageView cardPicture;
	TextView titleText, textItem2, validityText, textItem4, usageText, dateText;

	MemCardCouponSelectViewHolder(MemCardCouponSelectActivity activity) {
		this.activity = activity;
	}

}
