/*
 * Handles pull-to-refresh on the message list, which uses a single pull direction. Each pull first
 * stamps the current date and time as the last-updated label. It starts loadMessages only when no
 * load is running. isLoading is set here and must be cleared elsewhere once loading ends, or every
 * later pull just closes the spinner.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SendMessageListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

    final SendMessageListActivity activity;

    SendMessageListRefreshListener(SendMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        String lastCheckDate = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);//取得最后更新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastCheckDate);

        if (!activity.isLoading) {
            // 更新数据
            // 设置当前正在更新
            activity.isLoading = true;
            activity.loadMessages();
        } else {
            // 释放刷新列表
            refreshView.onRefreshComplete();
        }
    }
}
