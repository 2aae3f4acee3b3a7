package com.miravik.wdb.ui;

class StopRefreshAfterDelayRunnable implements Runnable
{
    final ArticlePullListener listener;

    StopRefreshAfterDelayRunnable(ArticlePullListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Posted 1000 ms after a refresh while page exceeds pageCount.
        this.listener.activity.listView.onRefreshComplete();
    }
}
