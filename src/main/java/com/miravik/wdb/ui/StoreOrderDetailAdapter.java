/*
 * Renders StoreOrderDetailsActivity's productItems, a list of string-keyed maps, as order-detail
 * rows. getCount reads the list size directly. getView inflates a row only when no recycled view
 * is passed in and caches its views in an OrderDetailViewHolder tag. It then refills every field
 * of the holder from the map at that position.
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

public class StoreOrderDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final StoreOrderDetailsActivity activity;
	
	public StoreOrderDetailAdapter(StoreOrderDetailsActivity act, Context context) {
		activity = act;
		inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return activity.productItems.size();
	}

	/**
	 * No item or id is provided here; row data is read from productItems by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailViewHolder holder;
		if(convertView == null) {
			holder = new OrderDetailViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_store_order_detial_list_item, null);
			
			holder.pic = (ImageView)convertView.findViewById(R.id.iv_order_detail_pic);
			holder.name = (TextView)convertView.findViewById(R.id.tv_order_detail_name);
			holder.format = (TextView)convertView.findViewById(R.id.tv_order_detail_format);
			holder.color = (TextView)convertView.findViewById(R.id.tv_order_detail_color);
			holder.num = (TextView)convertView.findViewById(R.id.tv_order_detail_num);
			holder.price = (TextView)convertView.findViewById(R.id.tv_order_detail_price);
			convertView.setTag(holder);
		}
		
		else {
			holder = (OrderDetailViewHolder)convertView.getTag();
		}
		
		String logoUrl = (String)activity.productItems.get(position).get("logourl");
		// A null or blank URL sets the placeholder image, which also replaces a picture left over
		// in a recycled row.
		if(logoUrl != null && !logoUrl.trim().equals("")) {
			activity.imageLoader.displayImage(holder.pic, logoUrl);
		}
		else {
			holder.pic.setImageResource(R.drawable.empty_image);
		}
		
		String format = (String)activity.productItems.get(position).get("formatTitle");
		// The format and color lines show "title name", so "Size" and "L" give "Size L". With no
		// title the view is hidden, so a recycled row does not keep the previous row's text.
		if(format != null) {
			format += " " + (String)activity.productItems.get(position).get("formatName");
			holder.format.setText(format);
			holder.format.setVisibility(View.VISIBLE);
		}
		else {
			holder.format.setVisibility(View.GONE);
		}
		
		String color = (String)activity.productItems.get(position).get("colorTitle");
		if(color != null) {
			color += " " + (String)activity.productItems.get(position).get("colorName");
			holder.color.setText(color);
			holder.color.setVisibility(View.VISIBLE);
		}
		else {
			holder.color.setVisibility(View.GONE);
		}
		
		holder.name.setText((String)activity.productItems.get(position).get("name"));
		// Quantity and unit price are shown after fixed labels.
		holder.num.setText("数量：" + (String)activity.productItems.get(position).get("num"));
		holder.price.setText("单价：" + (String)activity.productItems.get(position).get("price"));	
		
		return convertView;
	}
}
