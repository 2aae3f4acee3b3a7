package com.miravik.wdb.ui;

// Stops the refresh animation of the notice list
class NoticeRefreshSkipRunnable implements Runnable {
    final NoticeListRefreshListener refreshListener;

    NoticeRefreshSkipRunnable(NoticeListRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void run() {
        // Posted one second after a pull-down when page exceeds pageCount.
        refreshListener.noticeRefreshActivity.listView.onRefreshComplete();
    }
}
