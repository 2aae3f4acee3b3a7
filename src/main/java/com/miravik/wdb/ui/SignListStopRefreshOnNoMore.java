/*
 * Posted after the no-more-data toast on a pull-up at the last page; it ends the refresh
 * animation.
 */
package com.miravik.wdb.ui;

class SignListStopRefreshOnNoMore implements Runnable {
	final SignListRefreshListener owner; 
	SignListStopRefreshOnNoMore(SignListRefreshListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.listView.onRefreshComplete();
	}
}
