/*
 * Ends the pull-to-refresh state of the order list when run, reaching the activity through the
 * refresh listener it holds.
 */
package com.miravik.wdb.ui;

class OrderListStopRefreshRunnable implements Runnable {
	final GrouponOrderListRefreshListener refreshListener;

	OrderListStopRefreshRunnable(GrouponOrderListRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.refreshListView.onRefreshComplete();
	}
}
