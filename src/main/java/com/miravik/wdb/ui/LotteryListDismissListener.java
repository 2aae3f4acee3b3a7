/*
 * Dialog button handler whose click does nothing, leaving the lottery list and its selection as
 * they were.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class LotteryListDismissListener implements DialogInterface.OnClickListener {

    final LotteryListActivity activity;

    LotteryListDismissListener(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
