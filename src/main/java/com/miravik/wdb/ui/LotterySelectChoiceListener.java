/*
 * Records the index of the choice tapped in a dialog as the activity's rewardIndex, which
 * LotterySelectConfirmListener reads when the choice is confirmed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class LotterySelectChoiceListener implements DialogInterface.OnClickListener {

    final LotterySelectActivity activity;

    LotterySelectChoiceListener(LotterySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.rewardIndex = which;
    }
}
