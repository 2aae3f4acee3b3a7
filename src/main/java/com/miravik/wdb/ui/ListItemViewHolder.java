/*
 * Holds the image and text views of one table order row, for whoever builds that row, together
 * with the order list activity it was made for.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 订单列表项视图持有类
 */
public final class ListItemViewHolder {

	public ImageView iconView;

	public ImageView arrowView;

	public ImageView picView;

	public TextView isLinkView;

	public TextView priceView;

	public TextView nameView;

	public TextView memoView;

	public TextView timeView;

	final RepastTableOrderListActivity activity;

	public ListItemViewHolder(RepastTableOrderListActivity activity) {
		this.activity = activity;
	}

}
