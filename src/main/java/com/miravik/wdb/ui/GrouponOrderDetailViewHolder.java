/*
 * Holds the row views of one order detail list item; OrderDetailAdapter fills them once and keeps
 * the holder as the row's tag for reuse.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图暂存。
 * 
 */
public final class GrouponOrderDetailViewHolder
{
	final GrouponOrderDetailsActivity activity;
	
	public GrouponOrderDetailViewHolder(GrouponOrderDetailsActivity activity){
		this.activity = activity;
	}
	
	public ImageView pic;
	public TextView name;
	public TextView format;
	public TextView color;
	public TextView num;
	public TextView price;
}
