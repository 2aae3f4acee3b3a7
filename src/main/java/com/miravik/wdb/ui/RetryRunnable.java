/*
 * Ends the refresh animation of InnerLinkActivity's list when run; InnerLinkLoadMoreListener posts
 * it with a 1000 ms delay.
 */
package com.miravik.wdb.ui;

class RetryRunnable implements Runnable{

    final InnerLinkLoadMoreListener listener;
    RetryRunnable(InnerLinkLoadMoreListener listener){
        this.listener = listener;
    }
    
    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
