package com.miravik.wdb.ui;

/**
 * Posted when no page is left; calls listView.onRefreshComplete() through the listener's activity.
 */
class MemCardGifsRefreshNoMoreRunnable implements Runnable
{

    final MemCardGifsListRefreshListener listener;
    MemCardGifsRefreshNoMoreRunnable(MemCardGifsListRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.activity.listView.onRefreshComplete();
    }

}
