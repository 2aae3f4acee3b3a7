/*
 * Ends the form list's refresh animation. It is posted with a one-second delay after a pull-up
 * that is past the last page.
 */
package com.miravik.wdb.ui;

class SelfformListRefreshDoneTask implements Runnable {

    final SelfformListRefreshListener refreshListener;

    SelfformListRefreshDoneTask(SelfformListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.listView.onRefreshComplete();
    }

}
