package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InnerLinkLoadMoreListener implements com.handmark.pulltorefresh.library.k {

    final InnerLinkActivity activity;
    
    InnerLinkLoadMoreListener(InnerLinkActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void a(PullToRefreshBase refreshView) {
        if(!activity.loadingMore){
            // Clears the items and reloads page 1 only when no load is running and pageIndex is at
            // most startPage.
            if(activity.pageIndex <= activity.startPage){
                activity.items.clear();
                activity.loadingMore = true;
                activity.pageIndex = 1;
                activity.fetchPage();
            }else{
                activity.pullToRefreshView.k();
            }
        }else{
            activity.pullToRefreshView.k();
        }
    }

    @Override
    public void b(PullToRefreshBase refreshView) {
        // startPage acts as the last page here: with startPage 3, pages 1 to 3 are fetched.
        if(activity.pageIndex < activity.startPage){
            activity.loadingMore = true;
            activity.pageIndex++;
            activity.fetchPage();
        }else{
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            // After the toast, k() is called 1000 ms later through RetryRunnable.
            activity.pullToRefreshView.postDelayed(new  RetryRunnable(this), 1000);
        }
    }
}
