/*
 * Posted a second after a pull-down that arrives mid-load; it only ends the refresh animation.
 */
package com.miravik.wdb.ui;

class SignListStopRefreshOnBusy implements Runnable {
	final SignListRefreshListener owner; 
	SignListStopRefreshOnBusy(SignListRefreshListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.listView.onRefreshComplete();
	}
}
