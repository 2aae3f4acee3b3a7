/*
 * Routes clicks on the order detail screen by view id: the phone text calls the customer, the save
 * button submits logistics and the cancel button closes the activity; other ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * 点击事件处理监听类。
 * 
 */
class OrderDetailClickListener implements View.OnClickListener
{
	final GrouponOrderDetailsActivity activity;

	OrderDetailClickListener(GrouponOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_order_detail_tel:
				activity.callCustomer();
				break;
			case R.id.bt_save_bar_item_save:
				activity.submitLogistics();
				break;
			case R.id.bt_save_bar_item_cancel:
				activity.finish();
				break;
		}
	}
}
