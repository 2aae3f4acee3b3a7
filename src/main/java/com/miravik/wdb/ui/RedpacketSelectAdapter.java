/*
 * Feeds the red-packet selection list from the activity's packetList, one row per map. getView
 * inflates a row only when no recycled view is given and keeps its views in a
 * RedpacketSelectViewHolder stored as the view's tag. It then binds the status icon, picture,
 * title and date range from the map at that position.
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

public class RedpacketSelectAdapter extends BaseAdapter {

	final RedpacketSelectActivity activity;
	
	private LayoutInflater inflater;
	
	public RedpacketSelectAdapter(RedpacketSelectActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count follows packetList directly, so any change to that list needs
		// notifyDataSetChanged before the list redraws.
		return activity.packetList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedpacketSelectViewHolder viewHolder = null;
		// A recycled convertView already carries its holder as a tag, so findViewById runs only
		// once for each inflated row.
		if (convertView == null) {
			viewHolder = new RedpacketSelectViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_article_list_item,null);
			viewHolder.picture = (ImageView) convertView.findViewById(R.id.iv_article_list_item_pic);
			viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_article_list_item_isLink);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_dish_list_item_name);
			viewHolder.memoView = (TextView) convertView.findViewById(R.id.tv_article_list_item_memo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RedpacketSelectViewHolder) convertView.getTag();
		}
		
		String isOpen = (String) ((Map) activity.packetList.get(position)).get("is_open");
		// Only the exact string "1" counts as open; a missing key or any other value shows the
		// closed icon.
		if (isOpen != null && "1".equals(isOpen)) {
			viewHolder.statusIcon.setImageResource(R.drawable.status_online_btn);
		} else {
			viewHolder.statusIcon.setImageResource(R.drawable.lottery_close_normal);
		}
		
		String indexPicPath = (String) ((Map) activity.packetList.get(position)).get("msg_pic");
		if (indexPicPath != null) {
			activity.bitmapLoader.loadImage(viewHolder.picture,
					indexPicPath, 100);
		} else {
			// The placeholder is set explicitly, so a recycled row never keeps the previous row's
			// picture when msg_pic is absent.
			viewHolder.picture.setImageResource(R.drawable.empty_photo);
		}

		viewHolder.titleView.setText((String) ((Map) activity.packetList.get(position)).get("title"));
		String startTime = DateFormatter.formatDate((String) ((Map) activity.packetList.get(position)).get("start_time"));
		String endTime = DateFormatter.formatDate((String) ((Map) activity.packetList.get(position)).get("end_time"));
		viewHolder.memoView.setText("时间:" + startTime + " - " + endTime);
		
		return convertView;
	}

}
