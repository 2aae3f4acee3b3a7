/*
 * Routes clicks on the quick-create screen. Only the bt_onekey_create button reacts, by asking the
 * activity to show its confirmation dialog; other ids reach the empty default.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class OnekeyQuickCreateClickListener implements View.OnClickListener {
   final OnekeyQuickCreateActivity activity;

   OnekeyQuickCreateClickListener(OnekeyQuickCreateActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.bt_onekey_create:
         this.activity.showConfirmDialog();
      default:
      }
   }
}
