/*
 * Caches the child views of one dish list row so DishListAdapter can rebind a recycled row without
 * repeating findViewById; the adapter fills every view field when it inflates the row.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class DishListViewHolder {
	public ImageView picture ;
	public ImageView arrowUp ;
	public ImageView hot ;
	public ImageView takeout ;
	public ImageView discount ;
	public TextView name ;
	public TextView price ;
	public TextView count ;
	public TextView unit ;
	final DishListActivity activity ;

	public DishListViewHolder(DishListActivity activity) {
		this.activity = activity ;
	}
}
