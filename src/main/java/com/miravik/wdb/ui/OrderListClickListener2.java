package com.miravik.wdb.ui;

import android.view.View;

class OrderListClickListener2 implements View.OnClickListener {
   final OrderListActivity activity;

   OrderListClickListener2(OrderListActivity activity) {
      this.activity = activity;
   }

   /**
    * Any click on this view opens search; the view id is not checked.
    */
   public void onClick(View v) {
      this.activity.openSearch();
   }
}
