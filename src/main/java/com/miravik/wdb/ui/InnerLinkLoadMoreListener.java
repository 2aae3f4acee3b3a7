package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InnerLinkLoadMoreListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

    final InnerLinkActivity activity;
    
    InnerLinkLoadMoreListener(InnerLinkActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if(!activity.loadingMore){
            // Clears the items and reloads page 1 only when no load is running and pageIndex is at
            // most totalPages.
            if(activity.pageIndex <= activity.totalPages){
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loadingMore = true;
                activity.pageIndex = 1;
                activity.fetchPage();
            }else{
                activity.listView.onRefreshComplete();
            }
        }else{
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // totalPages acts as the last page here: with totalPages 3, pages 1 to 3 are fetched.
        if(activity.pageIndex < activity.totalPages){
            activity.loadingMore = true;
            activity.pageIndex++;
            activity.fetchPage();
        }else{
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            // After the toast, onRefreshComplete() is called 1000 ms later through RetryRunnable.
            activity.listView.postDelayed(new  RetryRunnable(this), 1000);
        }
    }
}
