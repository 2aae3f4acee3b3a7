package com.miravik.wdb.ui;

/**
 * Calls onRefreshComplete() on the list view of the owner's activity each time it runs, and keeps
 * no state of its own.
 */
class DelayedRefreshTask implements Runnable {
    final MemCardIntegralListRefreshListener owner;

    DelayedRefreshTask(MemCardIntegralListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.listView.onRefreshComplete();
    }
}
