package com.miravik.wdb.ui;

/**
 * Posted while a load is running; calls listView.onRefreshComplete() through the listener's
 * activity.
 */
class MemCardGifsRefreshLoadingRunnable implements Runnable
{

    final MemCardGifsListRefreshListener listener;
    MemCardGifsRefreshLoadingRunnable(MemCardGifsListRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.listView.onRefreshComplete();
    }

}
