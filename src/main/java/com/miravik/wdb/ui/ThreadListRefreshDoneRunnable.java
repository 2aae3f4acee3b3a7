/*
 * Delayed task, posted by ThreadListPullListener, that ends the reply list's refresh state after
 * the no-more-data toast.
 */
package com.miravik.wdb.ui;

class ThreadListRefreshDoneRunnable implements Runnable {

	final ThreadListPullListener listener;
	
	ThreadListRefreshDoneRunnable(ThreadListPullListener listener) {
		this.listener = listener;
	}
	
	public void run() {
		this.listener.activity.listView.onRefreshComplete();
	}
}
