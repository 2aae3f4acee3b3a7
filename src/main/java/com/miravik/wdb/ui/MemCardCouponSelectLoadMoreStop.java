/*
 * Runnable posted a second after a pull-up that finds no further page; it ends the list's refresh
 * state.
 */
package com.miravik.wdb.ui;

class MemCardCouponSelectLoadMoreStop implements Runnable {

    final MemCardCouponSelectRefreshListener refreshListener;

    MemCardCouponSelectLoadMoreStop(MemCardCouponSelectRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.listView.onRefreshComplete();
    }
}
