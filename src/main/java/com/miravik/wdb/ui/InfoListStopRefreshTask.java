package com.miravik.wdb.ui;

/**
 * Calls the info list's listView.onRefreshComplete() when run.
 */
class InfoListStopRefreshTask implements Runnable {
	final InfoListRefreshListener owner;
	InfoListStopRefreshTask(InfoListRefreshListener owner) {
		this.owner=owner;
	}
	
	
	public void run() {
		this.owner.activity.listView.onRefreshComplete();
	}
		
}
