/*
 * Binds the groupon order list to list rows, one order map per row. Rows are inflated once, with
 * an OrderViewHolder stored as the tag, and reused afterwards. Each call sets every icon and text
 * again from the current order, so a recycled row shows nothing from its previous order.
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

/**
 * 列表适配器
 * 
 */
public class OrderListAdapter extends BaseAdapter
{
	final GrouponOrderListActivity activity;
	private LayoutInflater inflater;

	public OrderListAdapter(GrouponOrderListActivity activity, Context c)
	{
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount()
	{
		// The count follows orders, and the listeners in this package call notifyDataSetChanged
		// after changing that list.
		return activity.orders.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OrderViewHolder holder;
		if (convertView == null) {
			holder = new OrderViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_store_order_list_item, null);
			holder.payIcon = (ImageView) convertView.findViewById(R.id.iv_order_pay);
			holder.sendIcon = (ImageView) convertView.findViewById(R.id.iv_order_send);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_order_status);
			holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order_no);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_order_num);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_order_name);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_order_money);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_order_time);

			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		// Each status flag counts as set only when it is the string "1"; null, empty or any other
		// value shows the other icon. For example, paid "1" shows order_pay and paid "0" shows
		// order_nopay.
		String paid = (String) activity.orders.get(position).get("paid");
		if (null != paid && paid.equals("1")) {
			holder.payIcon.setImageResource(R.drawable.order_pay);
		} else {
			holder.payIcon.setImageResource(R.drawable.order_nopay);
		}

		String sent = (String) activity.orders.get(position).get("sent");
		if (null != sent && sent.equals("1")) {
			holder.sendIcon.setImageResource(R.drawable.order_send);
		} else {
			holder.sendIcon.setImageResource(R.drawable.order_nosend);
		}

		String handled = (String) activity.orders.get(position).get("handled");
		if (null != handled && handled.equals("1")) {
			holder.statusIcon.setImageResource(R.drawable.order_end);
		} else {
			holder.statusIcon.setImageResource(R.drawable.order_deel);
		}

		// Name, total, order number and price are cast to CharSequence and shown as they come from
		// the map.
		holder.nameView.setText((CharSequence) activity.orders.get(position).get("truename"));
		holder.numView.setText((CharSequence) activity.orders.get(position).get("total"));
		holder.orderNoView.setText((CharSequence) activity.orders.get(position).get("orderid"));
		holder.moneyView.setText((CharSequence) activity.orders.get(position).get("price"));

		// The raw time string is passed through DateFormatter before display.
		String time = DateFormatter.formatDateTime((String) activity.orders.get(position)
				.get("time"));
		holder.timeView.setText(time);
		return convertView;
	}
}
