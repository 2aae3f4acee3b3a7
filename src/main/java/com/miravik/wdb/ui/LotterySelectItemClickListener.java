/*
 * Ends the lottery selection activity with the tapped row's position as its result, passed on
 * exactly as the list view reports it, with no offset.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class LotterySelectItemClickListener implements AdapterView.OnItemClickListener {

    final LotterySelectActivity activity;

    LotterySelectItemClickListener(LotterySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // 结束
        activity.finishWithResult(position);
    }
}
