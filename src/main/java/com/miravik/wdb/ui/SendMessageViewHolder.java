/*
 * Holds the four child views of one sent-message row, so getView looks them up only when a row is
 * first inflated.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 发送消息列表持有者
 */
public final class SendMessageViewHolder {

	final SendMessageListActivity activity;
	public SendMessageViewHolder(SendMessageListActivity a) {
		activity = a;
	}

	public ImageView pictureView;
	public TextView nameView;
	public TextView dateView;
	public TextView statusView;
 
}
