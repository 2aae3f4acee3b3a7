/*
 * Runnable posted after a refused pull-up; when it runs, it only ends the select list's refresh
 * indicator through the listener's activity.
 */
package com.miravik.wdb.ui;

class RedpacketSelectLoadMoreStop implements Runnable {

	final RedpacketSelectRefreshListener refreshListener;

	RedpacketSelectLoadMoreStop(RedpacketSelectRefreshListener refreshListener) {
		super();
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.listView.onRefreshComplete();
	}
	
}
