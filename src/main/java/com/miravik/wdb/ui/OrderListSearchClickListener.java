/*
 * Handles the order search screen's save bar. The save button runs submitSearch(), the cancel
 * button runs cancel(), and other ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class OrderListSearchClickListener implements View.OnClickListener {
   final OrderListSearchActivity activity;

   OrderListSearchClickListener(OrderListSearchActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.bt_save_bar_item_save:
         this.activity.submitSearch();
         break;
      case R.id.bt_save_bar_item_cancel:
         this.activity.cancel();
      }

   }
}
