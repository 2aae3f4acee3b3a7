package com.miravik.wdb.ui;

/**
 * Posted while a load is running; calls listView.onRefreshComplete() through the listener's
 * activity.
 */
class MemCardIntegralRefreshLoadingRunnable implements Runnable
{

    final MemCardIntegralListRefreshListener listener;
    MemCardIntegralRefreshLoadingRunnable(MemCardIntegralListRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.listView.onRefreshComplete();
    }

}
