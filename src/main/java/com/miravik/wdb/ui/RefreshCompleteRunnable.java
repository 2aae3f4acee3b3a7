package com.miravik.wdb.ui;

/**
 * Posted with a one-second delay when there are no more pages. It calls
 * listView.onRefreshComplete().
 */
class RefreshCompleteRunnable implements Runnable {
	final InviteRefreshListener listener;

	RefreshCompleteRunnable(InviteRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 刷新完成
		listener.activity.listView.onRefreshComplete();
	}

}
