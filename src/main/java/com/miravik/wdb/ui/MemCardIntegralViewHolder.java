/*
 * Holds the views of one integral row so a recycled row is rebound without finding its views
 * again; only the activity is set on construction.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 会员卡积分列表项视图持有类，由MemCardIntegralListAdapter在新建行时填充并存入行的tag
 */
class MemCardIntegralViewHolder {

	final MemCardIntegralListActivity activity;

	LinearLayout layout1, layout2, layout3;
	TextView nameView, extraView, dateRangeView, integralView, useCountView, createDateView;

	MemCardIntegralViewHolder(MemCardIntegralListActivity activity) {
		this.activity = activity;
	}

}
