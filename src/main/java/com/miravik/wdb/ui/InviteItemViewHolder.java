/*
 * Holds one row's child views; UserinfoInviteAdapter.getView fills the fields once and keeps the
 * holder as the row view's tag for reuse.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class InviteItemViewHolder {
	final UserinfoInviteActivity activity; 
	public InviteItemViewHolder(UserinfoInviteActivity activity){
		this.activity = activity;
	}

	
	
	public ImageView picView;
	public TextView telView;
	public TextView contactNameView;
	public TextView addressView;
	public TextView moneyView;
	public TextView timeView;
}
