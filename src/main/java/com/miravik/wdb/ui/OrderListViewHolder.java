package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views and is stored as the row view's tag by DishOrderListAdapter.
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

   // StoreOrderListAdapter's rows (activity_store_order_list_item) use the holder too
   StoreOrderListActivity storeActivity;
   public ImageView statusIcon;
   public TextView orderNo, orderNum, orderName, orderMoney, orderTime;

   public OrderListViewHolder(StoreOrderListActivity activity) {
      this.activity = null;
      this.storeActivity = activity;
   }
}
