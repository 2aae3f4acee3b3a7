/*
 * Runnable that ends the notice list's pull-to-refresh when run, reaching the list through the
 * refresh listener it was built with.
 */
package com.miravik.wdb.ui;

class NoticeListDelayedReloadTask implements Runnable {

	final UserNoticeListRefreshListener task;
	
	NoticeListDelayedReloadTask(UserNoticeListRefreshListener task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.listView.onRefreshComplete();
	}
}
