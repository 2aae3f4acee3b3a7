/*
 * Opens the order search for every click it receives, without checking which view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

/**
 * 点击事件处理监听类。
 * 
 * 
 */
class OrderListClickListener implements View.OnClickListener
{
	final GrouponOrderListActivity activity;

	OrderListClickListener(GrouponOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openSearch();
	}
}
