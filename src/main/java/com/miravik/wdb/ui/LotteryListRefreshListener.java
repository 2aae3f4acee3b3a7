/*
 * On each pull-down, stamps the refresh header with the current date and time, then starts
 * loadList unless a load is already running.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LotteryListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
    final LotteryListActivity activity;

    LotteryListRefreshListener(LotteryListActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
	String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
		DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

	refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

	// The refreshing flag guards against overlapping loads; while it is set, the pull just ends
	// its animation, and the label still updates.
	if (!activity.refreshing) {
	    activity.refreshing = true;
	    activity.loadList();
	} else {
	    refreshView.onRefreshComplete();
	}
    }
}
