/*
 * Dialog button handler that asks the lottery list activity to delete its selected item, whichever
 * button index is passed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class LotteryListConfirmListener implements DialogInterface.OnClickListener {

    final LotteryListActivity activity;

    LotteryListConfirmListener(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteItem();
    }
}
