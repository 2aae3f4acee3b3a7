/*
 * Binds each entry of activity.orders to a reservation row. Each inflated row gets a holder of
 * eight views, kept in its tag. Each bind picks three icons from the isbox, paid and isuse fields
 * and fills five labelled text views. Which view shows what: priceView gets the phone, isLinkView
 * the table name, nameView the name, memoView the price.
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

public class TableOrderListAdapter extends BaseAdapter {
	final RepastTableOrderListActivity activity;

	private LayoutInflater inflater;

	public TableOrderListAdapter(RepastTableOrderListActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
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
		ListItemViewHolder holder = null;
		// Views are looked up only when a row is first inflated; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new ListItemViewHolder(activity);
			convertView = inflater.inflate(R.layout.view_tableorder_list_item,
					null);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_order_type_pic);
			holder.isLinkView = (TextView) convertView.findViewById(R.id.tv_order_tel);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_order_pay);//paid
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_order_send);//isuse
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_order_name);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_order_addr);
			holder.memoView =  (TextView) convertView.findViewById(R.id.tv_order_money);
			holder.timeView =  (TextView) convertView.findViewById(R.id.tv_order_time);
			
			convertView.setTag(holder);
		} else {
			holder = (ListItemViewHolder) convertView.getTag();
		}
		
		String isBox = activity.orders.get(position).get("isbox");
		// Only isbox "1" selects baoxiang; null, empty or any other value selects dating.
		if (isBox!=null && isBox.equals("1")){
			holder.picView
				.setImageResource(R.drawable.baoxiang);
		}else{
			holder.picView
				.setImageResource(R.drawable.dating);
		}
		if ("1".equals(activity.orders.get(position).get("paid"))) {
			holder.iconView.setImageResource(R.drawable.order_pay);
		} else {
			holder.iconView.setImageResource(R.drawable.order_nopay);
		}
		if ("1".equals(activity.orders.get(position).get("isuse"))) {
			holder.arrowView.setImageResource(R.drawable.used);
		} else {
			holder.arrowView.setImageResource(R.drawable.noused);
		}
		// sex "1" gives "先生", and anything else, null included, gives "女士"; the result is appended
		// after the name.
		String sex = (String) activity.orders.get(position).get("sex");
		if ("1".equals(sex)) {
			sex = "先生";
		} else {
			sex = "女士";
		}
		// Labels are joined to raw map values by string concatenation, so a missing key shows as
		// the text "null" after its label.
		holder.priceView.setText("电话："+activity.orders.get(position).get("tel"));
		holder.isLinkView.setText("桌号："+activity.orders.get(position).get("tname"));
		holder.nameView.setText("姓名："+activity.orders.get(position).get("name")+" "+sex);
		holder.memoView.setText("￥："+activity.orders.get(position).get("price"));
		holder.timeView.setText("预订用餐时间："+DateFormatter.formatDateMinute(activity.orders.get(position).get("reservetime")));
		return convertView;
	}
}
