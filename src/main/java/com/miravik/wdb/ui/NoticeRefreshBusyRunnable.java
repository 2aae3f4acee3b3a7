/*
 * Ends the notice list's refresh animation; posted one second after a pull-down arrives while a
 * load is still running.
 */
package com.miravik.wdb.ui;

class NoticeRefreshBusyRunnable implements Runnable {
    final NoticeListRefreshListener refreshListener;

    NoticeRefreshBusyRunnable(NoticeListRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void run() {
        refreshListener.noticeRefreshActivity.listView.onRefreshComplete();
    }
}
