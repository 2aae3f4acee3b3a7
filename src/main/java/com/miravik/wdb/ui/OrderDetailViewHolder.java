/*
 * Caches the six views of one order-detail row so StoreOrderDetailAdapter can refill a recycled
 * row without looking them up again.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class OrderDetailViewHolder {

	public ImageView pic;
	public TextView name;
	public TextView format;
	public TextView color;
	public TextView num;
	public TextView price;

    final StoreOrderDetailsActivity activity;
	
	public OrderDetailViewHolder(StoreOrderDetailsActivity activity) {
		this.activity = activity;
	}
}
