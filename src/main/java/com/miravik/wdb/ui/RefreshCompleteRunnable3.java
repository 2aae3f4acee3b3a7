package com.miravik.wdb.ui;

/**
 * Posted with a delay to call k() on the table list.
 */
class RefreshCompleteRunnable3 implements Runnable {

	final TableListRefreshListener listener;

	RefreshCompleteRunnable3(TableListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.listView.onRefreshComplete();
	}
}
