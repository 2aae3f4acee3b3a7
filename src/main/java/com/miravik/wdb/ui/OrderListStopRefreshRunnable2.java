package com.miravik.wdb.ui;

class OrderListStopRefreshRunnable2 implements Runnable {
   final OrderListRefreshListener3 refreshListener;

   OrderListStopRefreshRunnable2(OrderListRefreshListener3 refreshListener) {
      this.refreshListener = refreshListener;
   }

   /**
    * Posted with a 1000 ms delay when no further page exists.
    */
   public void run() {
      this.refreshListener.activity.pullRefreshList.onRefreshComplete();
   }
}
