/*
 * Keeps an order row's three icons and five text views so a recycled row is rebound in place; only
 * the activity is set here.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 团购订单列表项视图持有类，由OrderListAdapter在新建行时填充并存入行的tag
 */
class OrderViewHolder {

	final GrouponOrderListActivity activity;

	ImageView payIcon, sendIcon, statusIcon;
	TextView orderNoView, numView, nameView, moneyView, timeView;

	OrderViewHolder(GrouponOrderListActivity activity) {
		this.activity = activity;
	}

}
