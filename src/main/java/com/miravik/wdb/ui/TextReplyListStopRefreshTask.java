/*
 * Runnable posted by TextReplyListRefreshListener. It reaches the list view through the listener's
 * activity and ends the view's refreshing state.
 */
package com.miravik.wdb.ui;

// 停止刷新任务，一秒后使上拉刷新复原
class TextReplyListStopRefreshTask implements Runnable {
    final TextReplyListRefreshListener refreshListener;
    TextReplyListStopRefreshTask(TextReplyListRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void run() {
        refreshListener.activity.listView.onRefreshComplete();
    }
}
