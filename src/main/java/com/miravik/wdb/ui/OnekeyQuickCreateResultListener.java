/*
 * Dialog button handler that ends the quick-create screen with RESULT_OK, so the screen that
 * started it for a result is told of the success.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class OnekeyQuickCreateResultListener implements DialogInterface.OnClickListener {
   final OnekeyQuickCreateActivity activity;

   OnekeyQuickCreateResultListener(OnekeyQuickCreateActivity activity) {
      this.activity = activity;
   }

   /**
    * Returns RESULT_OK with the activity's own launch intent, then closes the activity.
    */
   public void onClick(DialogInterface dialog, int which) {
      // Because the launch intent is reused as the result data, any extras it carried go back to
      // the caller.
      Intent intent = this.activity.getIntent();
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
   }
}
