/*
 * Ends the list's pull-to-refresh state when run. The refresh listener posts it after a delay once
 * no more pages remain.
 */
package com.miravik.wdb.ui;

class GrouponProductListRefreshDoneRunnable implements Runnable {
    final GrouponProductListRefreshListener refreshListener;

    GrouponProductListRefreshDoneRunnable(GrouponProductListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.listView.onRefreshComplete();
    }
}
