/*
 * On dialog confirm, opens a lottery using the chosen index plus one as a string, so selection 0,
 * stored in unusedCount, becomes "1".
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

/**
 * 对话框确认监听器
 * 
 */
class LotteryListDeleteDialogListener implements
	android.content.DialogInterface.OnClickListener {
    final LotteryListActivity activity;

    LotteryListDeleteDialogListener(LotteryListActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	activity.openLottery(
		String.valueOf(activity.unusedCount + 1));
    }
}
