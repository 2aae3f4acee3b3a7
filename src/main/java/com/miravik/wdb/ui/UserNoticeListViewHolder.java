/*
 * The adapter fills these two view fields right after inflating a row and keeps the holder in that
 * row's tag.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

/**
 * 定义ViewHolder对象，标题和时间文本
 */
public final class UserNoticeListViewHolder {
	
	public TextView titleView;
	public TextView timeView;
	
	final NoticeListActivity activity;
	
	public UserNoticeListViewHolder(NoticeListActivity activity) {
		this.activity = activity;
	}
}
