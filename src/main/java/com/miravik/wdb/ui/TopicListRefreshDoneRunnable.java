/*
 * Delayed task, posted by TopicListPullListener, that ends the topic list's refresh state after
 * the no-more-data toast.
 */
package com.miravik.wdb.ui;

class TopicListRefreshDoneRunnable implements Runnable {

	final TopicListPullListener listener;
	
	TopicListRefreshDoneRunnable(TopicListPullListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.listView.onRefreshComplete();
		
	}
	
}
