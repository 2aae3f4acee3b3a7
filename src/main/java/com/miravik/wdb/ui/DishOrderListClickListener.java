/*
 * Click handler for the order list screen; any view it is attached to calls the activity's
 * openSearch().
 */
package com.miravik.wdb.ui;

import android.view.View;

class DishOrderListClickListener implements View.OnClickListener {
   final OrderListActivity activity;

   DishOrderListClickListener(OrderListActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.openSearch();
   }
}
