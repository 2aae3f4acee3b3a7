package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

    /**
     * Pull-to-refresh listener for the message list; the loading flag keeps a second refresh from
     * starting while a request runs.
     */
    class LeaveListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

        final LeaveListActivity activity;

        LeaveListRefreshListener(LeaveListActivity activity) {
            this.activity = activity;
        }

        //下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase listView)
        {
            if (!this.activity.loading)
            {
                // A refresh reloads from page 1 only while pageNum is at most pageCount;
                // otherwise the list is left as is.
                if (this.activity.pageNum <= this.activity.pageCount)
                {
                    //清除列表数据
                    this.activity.messages.clear();
                    this.activity.listAdapter.notifyDataSetChanged();

                    //开始加载
                    this.activity.loading = true;
                    //页号从1开始
                    this.activity.pageNum = 1;

                    //调用消息加载程序
                    this.activity.loadMessages();
                    // Returns here; the load response handler takes over from this point.
                    return;

                }
                this.activity.listView.onRefreshComplete();
            }
            else
            {
                //正在加载时直接结束刷新
                this.activity.listView.onRefreshComplete();
            }

        }

        //上拉加载更多
        @Override
        public void onPullUpToRefresh(PullToRefreshBase listView) {

            // Load-more does not check loading; with pageCount 3, pageNum 2 requests page 3 and
            // pageNum 3 shows the toast.
            if (this.activity.pageNum < this.activity.pageCount)
            {
                //开始加载
                this.activity.loading = true;

                //加1
                this.activity.pageNum += 1;

                //调用消息加载程序
                this.activity.loadMessages();

            } else {
                //没有更多的数据时，给用户提示信息
                Toast.makeText(this.activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
                //自动滚动刷新结束
                this.activity.listView.postDelayed(new LeaveListRefreshDoneRunnable(this), 1000L);
            }
        }
    }
