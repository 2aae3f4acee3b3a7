/*
 * Dialog button handler that calls deleteItem on the lottery selection activity, whichever dialog
 * or button index triggered it.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class LotterySelectActionListener implements DialogInterface.OnClickListener {

    final LotterySelectActivity activity;

    LotterySelectActionListener(LotterySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteItem();
    }
}
