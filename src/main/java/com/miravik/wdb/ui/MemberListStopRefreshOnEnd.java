/*
 * Posted when a pull-down finds pageIndex past pageCount; it only ends the refresh animation.
 */
package com.miravik.wdb.ui;

class MemberListStopRefreshOnEnd implements Runnable {
	final MemberListRefreshListener owner;

	MemberListStopRefreshOnEnd(MemberListRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.listView.onRefreshComplete();
	}
}
