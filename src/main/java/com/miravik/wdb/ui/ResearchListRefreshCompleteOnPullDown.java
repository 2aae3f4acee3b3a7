/*
 * Posted one second late when a pull-down finds currentPage past loadedPages and skips the reload,
 * only ending the list's refresh state.
 */
package com.miravik.wdb.ui;

class ResearchListRefreshCompleteOnPullDown implements Runnable {

	final ResearchListRefreshListener listener;

	ResearchListRefreshCompleteOnPullDown(ResearchListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.listView.onRefreshComplete();
	}

}
