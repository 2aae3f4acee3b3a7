/*
 * Renders StoreOrderListActivity's orders, each a map of string fields, as list rows. getView
 * reuses a recycled row when one is passed in and keeps its views in an OrderListViewHolder tag.
 * It then sets all three status icons and all five text fields on every call, so no value from a
 * previous order survives recycling. The row count follows the orders list, so callers change
 * orders and then call notifyDataSetChanged.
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
import com.miravik.wdb.net.DateFormatter;

public class StoreOrderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final StoreOrderListActivity activity;
	
	public StoreOrderListAdapter(StoreOrderListActivity act, Context context) {
		activity = act;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return activity.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderListViewHolder holder;
		if(convertView == null) {
			holder = new OrderListViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_store_order_list_item, null);
			
			holder.payIcon = (ImageView)convertView.findViewById(R.id.iv_order_pay);
			holder.sendIcon = (ImageView)convertView.findViewById(R.id.iv_order_send);
			holder.statusIcon = (ImageView)convertView.findViewById(R.id.iv_order_status);
			
			holder.orderNo = (TextView)convertView.findViewById(R.id.tv_order_no);
			holder.orderNum = (TextView)convertView.findViewById(R.id.tv_order_num);
			holder.orderName = (TextView)convertView.findViewById(R.id.tv_order_name);
			holder.orderMoney = (TextView)convertView.findViewById(R.id.tv_order_money);			
			holder.orderTime = (TextView)convertView.findViewById(R.id.tv_order_time);
			
			convertView.setTag(holder);
		}
		
		else {
			holder = (OrderListViewHolder)convertView.getTag();
		}
		
		String paid = (String)activity.orders.get(position).get("paid");
		// Each status icon treats the exact string "1" as set, and null, "0" or any other value
		// selects the opposite icon. For example, paid "1" shows the paid icon, while a missing
		// "paid" key shows the unpaid one.
		if(paid != null && paid.equals("1"))
			holder.payIcon.setImageResource(R.drawable.order_pay);
		else
			holder.payIcon.setImageResource(R.drawable.order_nopay);
		
		String sent = (String)activity.orders.get(position).get("sent");
		if(sent != null && sent.equals("1"))
			holder.sendIcon.setImageResource(R.drawable.order_send);
		else
			holder.sendIcon.setImageResource(R.drawable.order_nosend);
		
		String handled = (String)activity.orders.get(position).get("handled");
		if(handled != null && handled.equals("1"))
			holder.statusIcon.setImageResource(R.drawable.order_end);
		else
			holder.statusIcon.setImageResource(R.drawable.order_deel);
		
		// orderNum shows the order's "total" field and orderMoney shows its "price" field.
		holder.orderName.setText((String)activity.orders.get(position).get("truename"));
		holder.orderNum.setText((String)activity.orders.get(position).get("total"));
		holder.orderNo.setText((String)activity.orders.get(position).get("orderid"));
		holder.orderMoney.setText((String)activity.orders.get(position).get("price"));
		
		String date = (String)activity.orders.get(position).get("time");
		// The raw "time" string goes through DateFormatter before it is displayed.
		date = DateFormatter.formatDateTime(date);
		holder.orderTime.setText(date);

		return convertView;
	}
}
