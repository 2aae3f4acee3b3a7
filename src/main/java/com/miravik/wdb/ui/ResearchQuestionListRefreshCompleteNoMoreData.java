/*
 * Posted one second late when a pull-up finds pageNo already at pageCount; it only ends the list's
 * refresh state.
 */
package com.miravik.wdb.ui;

class ResearchQuestionListRefreshCompleteNoMoreData implements Runnable {

	final ResearchQuestionListRefreshListener listener;

	ResearchQuestionListRefreshCompleteNoMoreData(ResearchQuestionListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.listView.onRefreshComplete();
	}

}
