/*
 * Ends the order list's pull-to-refresh animation when run, and is posted with a delay by
 * OrderListRefreshListener.
 */
package com.miravik.wdb.ui;

class OrderListRetryRunnable implements Runnable {

	final OrderListRefreshListener listener;
	
	OrderListRetryRunnable(OrderListRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.refreshListView.onRefreshComplete();
	}
}
