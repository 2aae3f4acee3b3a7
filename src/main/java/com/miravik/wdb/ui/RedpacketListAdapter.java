/*
 * Binds RedpacketListActivity's packetList to list rows using the article list item layout,
 * reading the activity's list on every call rather than keeping its own copy. getView reuses rows
 * through a RedpacketListViewHolder stored in the view tag. It then fills the status icon,
 * picture, title and time range from each row's map.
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

public class RedpacketListAdapter extends BaseAdapter {
	final RedpacketListActivity activity;
    private LayoutInflater inflater;
    
	public RedpacketListAdapter(RedpacketListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.packetList.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position, so callers index packetList
	 * directly.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RedpacketListViewHolder holder;
		if (view == null) {
			holder = new RedpacketListViewHolder(activity);
			view = inflater.inflate(R.layout.activity_article_list_item, null);
			holder.picture = (ImageView) view.findViewById(R.id.iv_article_list_item_pic);
			holder.statusIcon = (ImageView) view.findViewById(R.id.iv_article_list_item_isLink);
			holder.titleView = (TextView) view.findViewById(R.id.tv_dish_list_item_name);
			holder.memoView = (TextView) view.findViewById(R.id.tv_article_list_item_memo);
			view.setTag(holder);
		} else {
			holder = (RedpacketListViewHolder) view.getTag();
		}
		String open = (String)activity.packetList.get(position).get("is_open");
		// Only the string "1" in is_open shows the online icon; null or any other value shows the
		// closed icon.
		if(open != null && "1".equals(open)){
			holder.statusIcon.setImageResource(R.drawable.status_online_btn);
		}else{
			holder.statusIcon.setImageResource(R.drawable.lottery_close_normal);
		}
		
		String pic = activity.packetList.get(position).get("msg_pic");
		// Setting the placeholder in the else branch also clears a picture left on a recycled row.
		if (pic != null) {
			activity.bitmapLoader.loadImage(holder.picture, pic, 100);
		} else {
			holder.picture.setImageResource(R.drawable.empty_photo);
		}
		
		holder.titleView.setText(activity.packetList.get(position).get("title"));
		
		String startDate = DateFormatter.formatDate(activity.packetList.get(position).get("start_time"));
		String endDate = DateFormatter.formatDate(activity.packetList.get(position).get("end_time"));
		
		// Both ends are formatted by DateFormatter and joined with " - " after the "时间:" label.
		holder.memoView.setText("时间:"+ startDate + " - " + endDate);

		return view;
	}
}
