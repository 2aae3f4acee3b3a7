/*
 * Click handler that finishes the lottery selection activity with -1 instead of the list position
 * that an item click would pass.
 */
package com.miravik.wdb.ui;

import android.view.View;

class LotterySelectClearListener implements View.OnClickListener {

    final LotterySelectActivity activity;

    LotterySelectClearListener(LotterySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult(-1);
    }
}
