/*
 * Ends the feedback list's pull-to-refresh spinner, reaching the list through the listener's
 * activity; FeedbackListRefreshListener posts it with a delay.
 */
package com.miravik.wdb.ui;

class StopRefreshRunnable implements Runnable {
    final FeedbackListRefreshListener listener;

    StopRefreshRunnable(FeedbackListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.listView.onRefreshComplete();
    }
}
