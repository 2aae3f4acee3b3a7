/*
 * Opens the detail screen for the tapped row by passing its list position to openDetail.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class LotteryListItemClickListener implements
	android.widget.AdapterView.OnItemClickListener {
    final LotteryListActivity activity;

    LotteryListItemClickListener(LotteryListActivity activity) {
	this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
	// The position is passed to openDetail unchanged.
	activity.openDetail(position);
    }
}
