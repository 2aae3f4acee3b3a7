/*
 * Posted by ArticlePullListener 1000 ms after a pull-down made while a load is running, to end its
 * refresh animation.
 */
package com.miravik.wdb.ui;

class StopRefreshWhileLoadingRunnable implements Runnable {
    final ArticlePullListener listener;

    StopRefreshWhileLoadingRunnable(ArticlePullListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.listView.onRefreshComplete();
    }
}
