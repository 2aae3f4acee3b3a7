/*
 * Runnable posted after a refused pull-up; when it runs, it only ends the list view's refresh
 * indicator through the listener's activity.
 */
package com.miravik.wdb.ui;

class RedpacketListLoadMoreStop implements Runnable {

	final RedpacketListRefreshListener refreshListener;

	RedpacketListLoadMoreStop(RedpacketListRefreshListener refreshListener) {
		super();
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.listView.onRefreshComplete();
	}
	
}
