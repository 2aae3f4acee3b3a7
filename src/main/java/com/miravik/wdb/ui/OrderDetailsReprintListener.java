package com.miravik.wdb.ui;

import android.content.DialogInterface;

class OrderDetailsReprintListener implements DialogInterface.OnClickListener {
   final OrderDetailsClickListener clickListener;

   OrderDetailsReprintListener(OrderDetailsClickListener clickListener) {
      this.clickListener = clickListener;
   }

   /**
    * Confirming the reprint dialog calls reprintOrder on the owning activity.
    */
   public void onClick(DialogInterface dialog, int which) {
      this.clickListener.activity.reprintOrder();
   }
}
