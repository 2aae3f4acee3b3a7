/*
 * Posted with a delay to end the pull-to-refresh animation on the list view of the listener's
 * activity.
 */
package com.miravik.wdb.ui;

class LeaveListRefreshDoneRunnable implements Runnable
{
    final LeaveListRefreshListener listener;

    LeaveListRefreshDoneRunnable(LeaveListRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        //自动刷新结束
        this.listener.activity.listView.onRefreshComplete();
    }
}
