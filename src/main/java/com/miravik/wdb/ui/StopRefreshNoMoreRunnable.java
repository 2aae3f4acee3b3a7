/*
 * Posted by ArticlePullListener 1000 ms after a pull-up that finds no further page, to end the
 * refresh animation.
 */
package com.miravik.wdb.ui;

class StopRefreshNoMoreRunnable implements Runnable  {
    final ArticlePullListener listener;

    StopRefreshNoMoreRunnable(ArticlePullListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.listView.onRefreshComplete();
    }
}
