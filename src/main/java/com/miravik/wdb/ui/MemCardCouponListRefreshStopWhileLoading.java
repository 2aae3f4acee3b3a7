/*
 * Runnable posted a second after a pull-down made while a request is loading; it only ends the
 * list's refresh state.
 */
package com.miravik.wdb.ui;

class MemCardCouponListRefreshStopWhileLoading implements Runnable {
    final MemCardCouponListRefreshListener refreshListener;

    MemCardCouponListRefreshStopWhileLoading(MemCardCouponListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.listView.onRefreshComplete();
    }
}
