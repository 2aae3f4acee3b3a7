/*
 * Dialog button handler that calls OnekeyQuickCreateActivity's submitQuickCreate() whenever it is
 * clicked, whatever button index is reported.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class OnekeyQuickCreateConfirmListener implements DialogInterface.OnClickListener {
   final OnekeyQuickCreateActivity activity;

   OnekeyQuickCreateConfirmListener(OnekeyQuickCreateActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.activity.submitQuickCreate();
   }
}
