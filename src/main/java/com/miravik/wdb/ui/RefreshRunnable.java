package com.miravik.wdb.ui;

/**
 * Runnable that calls the owning activity's listView.onRefreshComplete() when it is run, for
 * example when posted to a view.
 */
class RefreshRunnable implements Runnable {
 	final ResearchQuestionSelectRefreshListener owner;
	RefreshRunnable(ResearchQuestionSelectRefreshListener owner) {
		this.owner=owner;
	}
	public void run() {
		this.owner.activity.listView.onRefreshComplete();
	}
	
}
