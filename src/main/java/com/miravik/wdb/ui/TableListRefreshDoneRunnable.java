package com.miravik.wdb.ui;

/**
 * Posted with a delay to call onRefreshComplete() on the table list.
 */
class TableListRefreshDoneRunnable implements Runnable {

	final TableListRefreshListener listener;

	TableListRefreshDoneRunnable(TableListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.listView.onRefreshComplete();
	}
}
