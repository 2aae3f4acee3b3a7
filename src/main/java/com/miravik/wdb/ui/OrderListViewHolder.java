package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views and is stored as the row view's tag by OrderListAdapter2.
 */
public final class OrderListViewHolder {
   final OrderListActivity activity;
   public ImageView typeIcon;
   public ImageView payIcon;
   public ImageView sendIcon;
   public TextView phoneText;
   public TextView addressText;
   public TextView moneyText;
   public TextView timeText;
   public TextView addText;

   public OrderListViewHolder(OrderListActivity activity) {
      this.activity = activity;
   }
}
