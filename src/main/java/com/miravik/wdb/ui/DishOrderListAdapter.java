/*
 * Binds each map in OrderListActivity's orderList to one order row, reusing row views through an
 * OrderListViewHolder kept as each view's tag. getCount reads orderList's size on every call, so
 * code that changes that list must call notifyDataSetChanged() afterwards. Each row first picks an
 * icon and three text lines from its "takeaway" value. Paid and used icons, an add-on badge and a
 * formatted time then come from the same map.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;

import java.util.Map;

import com.miravik.wdb.net.DateFormatter;

public class DishOrderListAdapter extends BaseAdapter {
   final OrderListActivity activity;
   private LayoutInflater inflater;

   public DishOrderListAdapter(OrderListActivity activity, Context appContext) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(appContext);
   }

   public int getCount() {
      return this.activity.orderList.size();
   }

   /**
    * getItem always returns null and getItemId always returns 0; the item click listener reads
    * orderList directly instead.
    */
   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return 0L;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      OrderListViewHolder holder;
      // Only a new row inflates the layout and looks up its children. A recycled row takes the
      // holder from its tag, so every field below must be set on each call or values from an
      // earlier order would show.
      if(convertView == null) {
         holder = new OrderListViewHolder(this.activity);
         convertView = this.inflater.inflate(R.layout.view_dishorder_list_item, null);
         holder.typeIcon = (ImageView)convertView.findViewById(R.id.iv_order_type_pic);
         holder.phoneText = (TextView)convertView.findViewById(R.id.tv_order_tel);
         holder.payIcon = (ImageView)convertView.findViewById(R.id.iv_order_pay);
         holder.sendIcon = (ImageView)convertView.findViewById(R.id.iv_order_send);
         holder.addressText = (TextView)convertView.findViewById(R.id.tv_order_addr);
         holder.moneyText = (TextView)convertView.findViewById(R.id.tv_order_money);
         holder.timeText = (TextView)convertView.findViewById(R.id.tv_order_time);
         holder.addText = (TextView)convertView.findViewById(R.id.tv_order_add);
         convertView.setTag(holder);
      } else {
         holder = (OrderListViewHolder)convertView.getTag();
      }

      // "2": table order, "1": takeaway, otherwise online order
      String isTakeAway = (String)((Map)this.activity.orderList.get(position)).get("takeaway");
      if(isTakeAway.equals("2")) {
         holder.typeIcon.setImageResource(R.drawable.orders64);
         holder.phoneText.setText("桌号：" + (String)((Map)this.activity.orderList.get(position)).get("tablename"));
         holder.addressText.setText("人数：" + (String)((Map)this.activity.orderList.get(position)).get("nums"));
         holder.moneyText.setText("金额：" + (String)((Map)this.activity.orderList.get(position)).get("price"));
      } else if(isTakeAway.equals("1")) {
         holder.typeIcon.setImageResource(R.drawable.sales64);
         holder.phoneText.setText("电话：" + (String)((Map)this.activity.orderList.get(position)).get("tel"));
         holder.addressText.setText("地址：" + (String)((Map)this.activity.orderList.get(position)).get("address"));
         holder.moneyText.setText("金额：" + (String)((Map)this.activity.orderList.get(position)).get("price"));
      } else {
         holder.typeIcon.setImageResource(R.drawable.onlineorder64);
         holder.phoneText.setText("电话：" + (String)((Map)this.activity.orderList.get(position)).get("tel"));
         holder.addressText.setText("人数：" + (String)((Map)this.activity.orderList.get(position)).get("nums"));
         holder.moneyText.setText("金额：" + (String)((Map)this.activity.orderList.get(position)).get("price"));
      }

      // Calling equals on the constant copes with a missing "paid" key, which simply shows the
      // unpaid icon.
      if("1".equals(((Map)this.activity.orderList.get(position)).get("paid"))) {
         holder.payIcon.setImageResource(R.drawable.order_pay);
      } else {
         holder.payIcon.setImageResource(R.drawable.order_nopay);
      }

      // A missing or non-"1" "isuse" value shows the noused icon, for the same reason as the paid
      // check.
      if("1".equals(((Map)this.activity.orderList.get(position)).get("isuse"))) {
         holder.sendIcon.setImageResource(R.drawable.used);
      } else {
         holder.sendIcon.setImageResource(R.drawable.noused);
      }

      String addId = (String)((Map)this.activity.orderList.get(position)).get("addid");
      String originalId = (String)((Map)this.activity.orderList.get(position)).get("originalid");
      // A non-empty addid shows the crimson "原" badge and takes precedence over originalid.
      // Otherwise a present originalid other than "0" shows the coral "加" badge, and anything else
      // hides the badge. For example, addid "" with originalid "57" gives the coral badge, while
      // addid "" with originalid "0" hides it.
      if(addId != null && !addId.equals("")) {
         holder.addText.setText("原");
         holder.addText.setBackgroundResource(R.color.crimson);
         holder.addText.setVisibility(View.VISIBLE);
      } else if(originalId != null && !originalId.equals("0")) {
         holder.addText.setText("加");
         holder.addText.setBackgroundResource(R.color.coral);
         holder.addText.setVisibility(View.VISIBLE);
      } else {
         // The badge is hidden explicitly because a recycled row may still carry a badge from its
         // previous order.
         holder.addText.setVisibility(View.GONE);
      }

      String thisTime = (String)((Map)this.activity.orderList.get(position)).get("time");
      String startTime = DateFormatter.formatDateMinute(thisTime);
      holder.timeText.setText("时间：" + startTime);
      return convertView;
   }
}
