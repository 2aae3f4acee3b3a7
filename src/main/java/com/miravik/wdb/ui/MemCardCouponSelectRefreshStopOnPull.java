package com.miravik.wdb.ui;

/**
 * Posted 1000 ms after a pull-down that starts no reload, when pageNumber exceeds pageCount.
 */
class MemCardCouponSelectRefreshStopOnPull implements Runnable {

    final MemCardCouponSelectRefreshListener refreshListener;

    MemCardCouponSelectRefreshStopOnPull(MemCardCouponSelectRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.listView.onRefreshComplete();
    }
}
