/*
 * Binds the products list of the order detail activity to list rows. Each row is inflated once and
 * its views are kept in a GrouponOrderDetailViewHolder set as the row's tag. Every later call
 * reuses that holder and rewrites the texts for the current product map.
 */
package com.miravik.wdb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;

/**
 * 列表适配器
 * 
 */
public class OrderDetailAdapter extends BaseAdapter
{
	final GrouponOrderDetailsActivity activity;
	private LayoutInflater inflater;

	public OrderDetailAdapter(GrouponOrderDetailsActivity activity, Context c)
	{
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount()
	{
		// The row count follows products directly, so a replaced products list is counted on the
		// next layout.
		return activity.products.size();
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GrouponOrderDetailViewHolder holder;
		if (convertView == null) {
			holder = new GrouponOrderDetailViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_store_order_detial_list_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_order_detail_pic);
			holder.name = (TextView) convertView.findViewById(R.id.tv_order_detail_name);
			holder.format = (TextView) convertView.findViewById(R.id.tv_order_detail_format);
			holder.color = (TextView) convertView.findViewById(R.id.tv_order_detail_color);
			holder.num = (TextView) convertView.findViewById(R.id.tv_order_detail_num);
			holder.price = (TextView) convertView.findViewById(R.id.tv_order_detail_price);

			convertView.setTag(holder);
		} else {
			holder = (GrouponOrderDetailViewHolder) convertView.getTag();
		}
		// 设置图片
		String url = (String) activity.products.get(position).get("logourl");
		// A product with no logourl keeps whatever image the reused row last showed, since the
		// image view is not cleared.
		if (url != null) {
			activity.userSession.loadImage(holder.pic, url);
		}

		// The quantity text is shown in the format view and the unit price in the color view; the
		// num and price views are hidden below.
		String count = "数量：" + (String) activity.products.get(position).get("count");
		holder.format.setText(count);

		String price = "单价：" + (String) activity.products.get(position).get("price");
		holder.color.setText(price);

		CharSequence name = (CharSequence) activity.products.get(position).get("name");
		holder.name.setText(name);

		holder.num.setVisibility(View.GONE);
		holder.price.setVisibility(View.GONE);
		return convertView;
	}
}
