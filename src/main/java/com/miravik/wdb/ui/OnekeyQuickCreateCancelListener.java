/*
 * Dialog button handler for the quick-create screen whose onClick takes no action.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class OnekeyQuickCreateCancelListener implements DialogInterface.OnClickListener {
   final OnekeyQuickCreateActivity activity;

   OnekeyQuickCreateCancelListener(OnekeyQuickCreateActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
