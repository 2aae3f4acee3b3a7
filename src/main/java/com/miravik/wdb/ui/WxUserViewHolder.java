/*
 * Holds the single TextView of a WxUserAdapter row and is kept as that row view's tag for reuse.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public final class  WxUserViewHolder{
	final WxUserActivity activity;

	public WxUserViewHolder(WxUserActivity activity)
	{
		this.activity = activity;
	}
	public TextView textView;
}
