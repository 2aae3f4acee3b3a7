/*
 * Runnable posted when a pull-down arrives while a load is running; after the delay it ends the
 * refresh indicator and sends no request.
 */
package com.miravik.wdb.ui;

class RedpacketListRefreshRetryStop implements Runnable {

	final RedpacketListRefreshListener refreshListener;

	RedpacketListRefreshRetryStop(RedpacketListRefreshListener refreshListener) {
		super();
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.listView.onRefreshComplete();
	}
	
}
