package com.miravik.wdb.ui;

/**
 * Posted with a one-second delay after a pull-up finds no further page.
 */
class RefreshCompleteRunnable2 implements Runnable {
    final ProductListRefreshListener2 refreshListener;

    RefreshCompleteRunnable2(ProductListRefreshListener2 refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.listView.onRefreshComplete();
    }
}
