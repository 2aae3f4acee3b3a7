/*
 * Ends the notice list's refresh animation; posted one second after a pull-up finds no further
 * page to load.
 */
package com.miravik.wdb.ui;

class NoticeNoMoreDataRunnable implements Runnable {
    final NoticeListRefreshListener refreshListener;

    NoticeNoMoreDataRunnable(NoticeListRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void run() {
        refreshListener.noticeRefreshActivity.listView.onRefreshComplete();
    }
}
