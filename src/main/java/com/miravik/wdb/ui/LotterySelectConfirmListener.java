/*
 * On confirm, opens the detail for the chosen reward, passing rewardIndex plus one as text; a
 * rewardIndex of 0 opens "1" and 2 opens "3".
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class LotterySelectConfirmListener implements android.content.DialogInterface.OnClickListener {

    final LotterySelectActivity activity;

    LotterySelectConfirmListener(LotterySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.openDetail(activity.rewardIndex + 1 + "");
    }
}
