/*
 * Routes clicks by view id: save calls submitCard, cancel closes the exchange screen, and any
 * other id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class MemCardExchangeClickListener implements View.OnClickListener {

  final MemCardExchangeActivity activity;

  MemCardExchangeClickListener(MemCardExchangeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_save_bar_item_save:
        activity.submitCard();
        break;
      case R.id.bt_save_bar_item_cancel:
        activity.finish();
        break;
    }
  }
}
