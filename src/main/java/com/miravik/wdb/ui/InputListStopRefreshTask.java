package com.miravik.wdb.ui;

/**
 * Calls the input list's listView.onRefreshComplete() when run.
 */
class InputListStopRefreshTask implements Runnable {
	final InputListRefreshListener owner;
	InputListStopRefreshTask(InputListRefreshListener owner) {
		this.owner=owner;
	}
	
	
	public void run() {
		this.owner.activity.listView.onRefreshComplete();
	}
		
}
