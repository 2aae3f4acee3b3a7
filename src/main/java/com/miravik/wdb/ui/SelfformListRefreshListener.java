package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener for the form list, coordinating page, pageCount and isLoading with the load
 * listener.
 */
class SelfformListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

    final SelfformListActivity activity;

    SelfformListRefreshListener(SelfformListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restart from page 1 only when no load is running. Otherwise just release the list.
        if (!activity.isLoading) {
            if (activity.page <= activity.pageCount) {
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
                activity.isLoading = true;
                activity.page = 1;
                activity.loadItems();
            } else {
                // 释放刷新列表
                activity.listView.onRefreshComplete();
            }
        } else {
            // 释放刷新列表
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Moves on only while page is below pageCount. For example, page 3 of 3 shows the no-more
        // toast instead.
        if (activity.page < activity.pageCount) {
            activity.isLoading = true;
            activity.page++;// 下一页
            activity.loadItems();
        } else {
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            activity.listView.postDelayed(new SelfformListRefreshDoneTask(this), 1000);
        }
    }

}
