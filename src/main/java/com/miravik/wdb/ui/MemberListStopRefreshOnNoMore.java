/*
 * Posted after the no-more-data toast on a pull-up at the last page; it ends the refresh
 * animation.
 */
package com.miravik.wdb.ui;

class MemberListStopRefreshOnNoMore implements Runnable {
	final MemberListRefreshListener owner;

	MemberListStopRefreshOnNoMore(MemberListRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.listView.onRefreshComplete();
	}
}
