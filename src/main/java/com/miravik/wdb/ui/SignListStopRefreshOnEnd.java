/*
 * Posted when a pull-down finds page past pageCount; it ends the refresh animation.
 */
package com.miravik.wdb.ui;

class SignListStopRefreshOnEnd implements Runnable {
	final SignListRefreshListener owner; 
	SignListStopRefreshOnEnd(SignListRefreshListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.activity.listView.onRefreshComplete();
	}
}
