/*
 * Binds the activity's list of message maps to rows of the sent-message list. The count comes
 * straight from activity.messages, so the list the activity holds at refresh time is the one
 * shown. getView reuses row views through a SendMessageViewHolder stored as the view tag. It fills
 * each row from the map keys headerpic, title, time and status.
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
import com.miravik.wdb.net.DateFormatter;

import java.util.Map;

/**
 * 发送消息列表适配器
 */
public class SendMessageListAdapter extends BaseAdapter {
	final SendMessageListActivity activity;
	private LayoutInflater inflater;

	public SendMessageListAdapter(SendMessageListActivity a, Context context) {
		activity = a;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and id 0 for every position, because rows are built in getView directly
		// from the activity's list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SendMessageViewHolder holder;
		// A fresh row is inflated and its four child views are looked up once. A recycled row gets
		// them back from its tag.
		if (convertView == null) {
			holder = new SendMessageViewHolder(activity);

			convertView = inflater.inflate(
					R.layout.activity_sendmessage_list_item, null);

			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.iv_sendmessage_list_item_pic);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_sendmessage_list_item_name);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_sendmessage_list_item_date);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_sendmessage_list_item_status);
			convertView.setTag(holder);
		} else {
			holder = (SendMessageViewHolder) convertView.getTag();
		}
		String picurl = (String) ((Map) activity.messages.get(position)).get("headerpic");
		// A row without a headerpic value shows the placeholder drawable instead of loading an
		// image.
		if (picurl != null) {
			activity.imageLoader.displayImage(holder.pictureView, picurl, 100);
		} else {
			holder.pictureView.setImageResource(R.drawable.empty_image);
		}
		holder.nameView.setText((String) ((Map) activity.messages.get(position))
				.get("title"));
		String d = DateFormatter.formatDate(( String) ((Map) activity.messages
				.get(position)).get("time"));
		holder.dateView.setText(d);
		String status = (String) ((Map) activity.messages.get(position)).get("status");
		// Status "0" shows the draft label and "1" shows the sent label. Any other value leaves
		// the status text as it was.
		if ("0".equals(status)) {
			holder.statusView.setText("草稿");
		} else if ("1".equals(status)) {
			holder.statusView.setText("已发送");
		}
		return convertView;
	}
}
