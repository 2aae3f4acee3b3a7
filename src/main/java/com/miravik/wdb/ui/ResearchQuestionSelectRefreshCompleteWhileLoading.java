/*
 * Posted one second late when a pull-down comes while loading is set; it only ends the list's
 * refresh state.
 */
package com.miravik.wdb.ui;

class ResearchQuestionSelectRefreshCompleteWhileLoading implements Runnable {

	final ResearchQuestionSelectRefreshListener listener;

	ResearchQuestionSelectRefreshCompleteWhileLoading(ResearchQuestionSelectRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.listView.onRefreshComplete();
	}

}
