/*
 * Two radio buttons switch which of two detail layouts is visible, always hiding the other one.
 * Save calls saveCard and cancel closes the activity. Clicks from any other view are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class MemCardGifsClickListener implements View.OnClickListener {

  final MemCardGifsActivity activity;

  MemCardGifsClickListener(MemCardGifsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rb_card_gifs_jf:
        // 积分详情
        activity.yhqLayout.setVisibility(View.GONE);
        activity.zsjfLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.rb_card_gifs_yhq:
        // 优惠券详情
        activity.yhqLayout.setVisibility(View.VISIBLE);
        activity.zsjfLayout.setVisibility(View.GONE);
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
