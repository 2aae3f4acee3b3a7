/*
 * On each pull, sets the last-updated label to the current date and time. It starts loadItems only
 * when no load is running, raising loading first; otherwise it ends the refresh at once.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MemCardFlashListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

	final MemCardFlashListActivity activity;

	MemCardFlashListRefreshListener(MemCardFlashListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// loading is cleared again by the load callback on every outcome, which lets the next pull
		// start a load.
		if (!activity.loading) {
			activity.loading = true;
			activity.loadItems();
		} else {
			refreshView.onRefreshComplete();
		}
	}
}
