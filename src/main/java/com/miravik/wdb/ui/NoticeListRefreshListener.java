/*
 * Pages the notice list from pull gestures. A pull-down clears items and restarts at page 1, and a
 * pull-up advances page; both set isLoading and call loadList. When a pull starts no load, a
 * Runnable posted one second later ends the refresh animation.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// Pull-to-refresh listener for the notice list
class NoticeListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MemCardNoticeListActivity noticeRefreshActivity;

    NoticeListRefreshListener(MemCardNoticeListActivity activity) {
        noticeRefreshActivity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!noticeRefreshActivity.isLoading) {
            // A reload happens only while page has not passed pageCount; e.g. page 3 of 3 reloads,
            // while page 4 only ends the animation.
            if (noticeRefreshActivity.page <= noticeRefreshActivity.pageCount) {
                // Items are cleared before page is reset to 1 because the list callback appends,
                // and would otherwise duplicate rows.
                noticeRefreshActivity.items.clear();
                noticeRefreshActivity.adapter.notifyDataSetChanged();
                noticeRefreshActivity.isLoading = true;
                noticeRefreshActivity.page = 1;
                noticeRefreshActivity.loadList();
            } else {
                noticeRefreshActivity.listView.postDelayed(new NoticeRefreshSkipRunnable(this), 1000L);
            }
        } else {
            noticeRefreshActivity.listView.postDelayed(new NoticeRefreshBusyRunnable(this), 1000L);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The test is strictly less than, so page 2 of pageCount 2 makes no request and shows the
        // no-more-data toast.
        if (noticeRefreshActivity.page < noticeRefreshActivity.pageCount) {
            noticeRefreshActivity.isLoading = true;
            noticeRefreshActivity.page++;
            noticeRefreshActivity.loadList();
        } else {
            Toast.makeText(noticeRefreshActivity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            noticeRefreshActivity.listView.postDelayed(new NoticeNoMoreDataRunnable(this), 1000L);
        }
    }
}
