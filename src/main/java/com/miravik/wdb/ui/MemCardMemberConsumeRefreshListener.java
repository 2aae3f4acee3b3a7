/*
 * Handles a pull on the consume record list: it stamps the current date and time as the
 * last-updated label, and starts loadRecords only if no load is running.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MemCardMemberConsumeRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
    final MemCardMemberConsumeListActivity activity;

    MemCardMemberConsumeRefreshListener(MemCardMemberConsumeListActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新触发
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(
                activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 显示最后一次刷新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // 获取最新数据
        if (!activity.loading) {
            // The flag is set before loadRecords, so a second pull in the meantime takes the else
            // branch; MemCardMemberConsumeLoadResponseHandler sets it back to false on each of its
            // paths.
            activity.loading = true;
            activity.loadRecords();
        } else {
            // The indicator is closed straight away, so the pull does not hang while the first
            // load finishes.
            refreshView.onRefreshComplete();
        }
    }
}
