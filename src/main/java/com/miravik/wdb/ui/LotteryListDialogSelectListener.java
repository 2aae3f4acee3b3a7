/*
 * Records the tapped dialog item index in the activity's unusedCount, which the confirm listener
 * later reads and adds one to.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class LotteryListDialogSelectListener implements
	android.content.DialogInterface.OnClickListener {
    final LotteryListActivity activity;

    LotteryListDialogSelectListener(LotteryListActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	activity.unusedCount = which;
    }
}
