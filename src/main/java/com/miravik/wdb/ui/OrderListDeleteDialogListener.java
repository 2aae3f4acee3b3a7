/*
 * Calls deleteOrder on the list activity for each click it receives; the clicked button in which
 * is not checked.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

/**
 * 删除确定按钮的动作处理类。
 * 
 */
class OrderListDeleteDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final GrouponOrderListActivity activity;

	OrderListDeleteDialogListener(GrouponOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteOrder();
	}
}
