/*
 * Posted one second late by the research list refresh listener when a pull-up finds no next page,
 * only ending the list's refresh state.
 */
package com.miravik.wdb.ui;

class ResearchListRefreshCompleteNoMoreData implements Runnable {

	final ResearchListRefreshListener listener;

	ResearchListRefreshCompleteNoMoreData(ResearchListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.listView.onRefreshComplete();
	}

}
