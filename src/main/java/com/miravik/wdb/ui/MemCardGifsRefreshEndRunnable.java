package com.miravik.wdb.ui;

/**
 * Posted with a delay; calls listView.onRefreshComplete() through the listener's activity.
 */
class MemCardGifsRefreshEndRunnable implements Runnable
{

    final MemCardGifsListRefreshListener listener;
    MemCardGifsRefreshEndRunnable(MemCardGifsListRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.listView.onRefreshComplete();
    }

}
