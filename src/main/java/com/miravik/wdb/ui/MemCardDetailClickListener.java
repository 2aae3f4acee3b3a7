/*
 * Dispatches clicks by view id: the design picture opens the uploader's image picker, save calls
 * saveCard and cancel closes the activity. Any other id does nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class MemCardDetailClickListener implements View.OnClickListener {

  final MemCardDetailActivity activity;

  MemCardDetailClickListener(MemCardDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_card_design_pic:
        activity.uploader.pickImage();
        break;
      case R.id.bt_save_bar_item_save:
        activity.saveCard();
        break;
      case R.id.bt_save_bar_item_cancel:
        activity.finish();
        break;
    }
  }
}
