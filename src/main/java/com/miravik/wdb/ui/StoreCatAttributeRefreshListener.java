/*
 * Pull-to-refresh handler for the attribute list. It first stamps the header with the current date
 * and time, then starts loadAttributes unless a load is already running. The busy flag it sets is
 * cleared by StoreCatAttributeListCallback when the reply or error arrives.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StoreCatAttributeRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

	final StoreCatAttributeListActivity activity;
	
	StoreCatAttributeRefreshListener(StoreCatAttributeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The label uses the device locale with abbreviated date and time fields.
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
		DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// busy blocks overlapping loads. While one runs, a new pull only calls
		// refreshView.onRefreshComplete() and starts nothing.
		if(!activity.busy) {
			activity.busy = true;
			activity.loadAttributes();
		} else {
			refreshView.onRefreshComplete();
		}
	}
}
