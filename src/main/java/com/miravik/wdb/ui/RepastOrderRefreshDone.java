/*
 * When run, ends the order list's pull refresh; the pull listener posts it with a delay.
 */
package com.miravik.wdb.ui;

class RepastOrderRefreshDone implements Runnable {
	final RepastOrderPullListener listener;

	RepastOrderRefreshDone(RepastOrderPullListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.activity.listView.onRefreshComplete();
	}

}
