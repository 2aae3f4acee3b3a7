/*
 * Posted with a delay to end the reply list's pull-to-refresh animation through its parent
 * listener's activity.
 */
package com.miravik.wdb.ui;

class RefreshCompleteTask implements Runnable {
    final LeaveReplyRefreshListener parent;

    RefreshCompleteTask(LeaveReplyRefreshListener parent) {
	this.parent = parent;
    }

    @Override
    public void run() {
	parent.activity.listView.onRefreshComplete();
    }
}
