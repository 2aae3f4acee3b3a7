/*
 * Posted one second late when a pull-down arrives while loaded is set, ending the refresh state
 * without a new request.
 */
package com.miravik.wdb.ui;

class ResearchQuestionListRefreshCompleteWhileLoading implements Runnable {

	final ResearchQuestionListRefreshListener listener;

	ResearchQuestionListRefreshCompleteWhileLoading(ResearchQuestionListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.listView.onRefreshComplete();
	}

}
