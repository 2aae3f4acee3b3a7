/*
 * Posted one second late when a pull-down finds pageNo past pageCount and skips the reload; only
 * ends the refresh state.
 */
package com.miravik.wdb.ui;

class ResearchQuestionListRefreshCompleteOnPullDown implements Runnable {

	final ResearchQuestionListRefreshListener listener;

	ResearchQuestionListRefreshCompleteOnPullDown(ResearchQuestionListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.listView.onRefreshComplete();
	}

}
