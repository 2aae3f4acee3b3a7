package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DishOrderListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
   final OrderListActivity activity;

   DishOrderListRefreshListener(OrderListActivity activity) {
      this.activity = activity;
   }

   // reload from the first page
   public void onPullDownToRefresh(PullToRefreshBase view) {
      // loading marks a request in flight; a pull during it only calls onRefreshComplete().
      if(!this.activity.loading) {
         // Reloads only while pageIndex does not exceed pageCount, and resets paging, lastId and
         // the search condition first.
         if(this.activity.pageIndex <= this.activity.pageCount) {
            this.activity.orderList.clear();
            this.activity.orderAdapter.notifyDataSetChanged();
            this.activity.loading = true;
            this.activity.pageIndex = 1;
            this.activity.lastId = "0";
            this.activity.searchCondition = null;
            this.activity.refresh();
         } else {
            this.activity.pullRefreshList.onRefreshComplete();
         }
      } else {
         this.activity.pullRefreshList.onRefreshComplete();
      }

   }

   // load the next page
   public void onPullUpToRefresh(PullToRefreshBase view) {
      // Stops once pageIndex reaches pageCount; for example, page 3 of 3 shows "no more data" and
      // calls onRefreshComplete() after 1000 ms.
      if(this.activity.pageIndex < this.activity.pageCount) {
         this.activity.loading = true;
         ++this.activity.pageIndex;
         this.activity.refresh();
      } else {
         Toast.makeText(this.activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
         this.activity.pullRefreshList.postDelayed(new DishOrderListStopRefreshRunnable(this), 1000L);
      }

   }
}
