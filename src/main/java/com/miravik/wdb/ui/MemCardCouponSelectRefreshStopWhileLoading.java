/*
 * Runnable posted a second after a pull-down made while a request is loading; it only ends the
 * list's refresh state.
 */
package com.miravik.wdb.ui;

class MemCardCouponSelectRefreshStopWhileLoading implements Runnable {

    final MemCardCouponSelectRefreshListener refreshListener;

    MemCardCouponSelectRefreshStopWhileLoading(MemCardCouponSelectRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.listView.onRefreshComplete();
    }
}
