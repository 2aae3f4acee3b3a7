/*
 * Posted about a second after a pull arrives while a load is still running; it only ends the
 * refresh animation.
 */
package com.miravik.wdb.ui;

class MemberListStopRefreshOnBusy implements Runnable {
	final MemberListRefreshListener owner;

	MemberListStopRefreshOnBusy(MemberListRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.listView.onRefreshComplete();
	}
}
