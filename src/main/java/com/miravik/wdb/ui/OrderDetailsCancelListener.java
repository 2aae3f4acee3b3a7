/*
 * Negative-button handler for the reprint confirmation built in OrderDetailsClickListener; its
 * onClick takes no action, so cancelling leaves the order as it is.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class OrderDetailsCancelListener implements DialogInterface.OnClickListener {
   final OrderDetailsClickListener clickListener;

   OrderDetailsCancelListener(OrderDetailsClickListener clickListener) {
      this.clickListener = clickListener;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
