package com.miravik.wdb.ui;

/**
 * Posted with a delay; calls listView.onRefreshComplete() through the listener's activity.
 */
class MemCardIntegralRefreshEndRunnable implements Runnable
{

    final MemCardIntegralListRefreshListener listener;
    MemCardIntegralRefreshEndRunnable(MemCardIntegralListRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.listView.onRefreshComplete();
    }

}
