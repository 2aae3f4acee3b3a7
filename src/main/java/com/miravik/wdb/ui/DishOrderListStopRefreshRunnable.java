/*
 * Ends the pull-to-refresh spinner by calling onRefreshComplete() on the activity's list; the
 * refresh listener posts it with a delay when no pages remain.
 */
package com.miravik.wdb.ui;

class DishOrderListStopRefreshRunnable implements Runnable {
   final DishOrderListRefreshListener refreshListener;

   DishOrderListStopRefreshRunnable(DishOrderListRefreshListener refreshListener) {
      this.refreshListener = refreshListener;
   }

   public void run() {
      this.refreshListener.activity.pullRefreshList.onRefreshComplete();
   }
}
