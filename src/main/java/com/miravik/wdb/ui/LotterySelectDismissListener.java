/*
 * Dialog button handler with an empty click, so pressing it changes nothing in the lottery
 * selection activity.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class LotterySelectDismissListener implements DialogInterface.OnClickListener {

    final LotterySelectActivity activity;

    LotterySelectDismissListener(LotterySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
