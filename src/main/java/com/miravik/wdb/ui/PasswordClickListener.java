/*
 * Handles the password screen's save bar. The save button runs submitPasswordChange(), the cancel
 * button just finishes the activity, and other ids are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class PasswordClickListener implements View.OnClickListener {
   final PasswordActivity activity;

   PasswordClickListener(PasswordActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.bt_save_bar_item_save:
         this.activity.submitPasswordChange();
         break;
      case R.id.bt_save_bar_item_cancel:
         this.activity.finish();
      }

   }
}
