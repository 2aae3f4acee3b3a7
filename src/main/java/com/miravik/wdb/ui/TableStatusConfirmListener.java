/*
 * Dialog button handler bound to one status string at construction; any button press passes that
 * string to saveStatus() on the table list activity.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

/**
 * 点击按钮后的执行监听器
 * 
 */
class TableStatusConfirmListener implements DialogInterface.OnClickListener {
	final RepastTableListActivity activity;
	private final String status;

	TableStatusConfirmListener(RepastTableListActivity activity, String status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveStatus(status);
	}
}
