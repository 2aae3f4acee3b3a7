package com.miravik.wdb.ui;

/**
 * Posted with a 1000 ms delay when a pull down finds pageNumber above pageCount.
 */
class RedpacketListRefreshStopLater implements Runnable {

	final RedpacketListRefreshListener refreshListener;

	RedpacketListRefreshStopLater(RedpacketListRefreshListener refreshListener) {
		super();
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.listView.onRefreshComplete();
	}

}
