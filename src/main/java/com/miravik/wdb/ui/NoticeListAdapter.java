/*
 * Turns the activity's items list of maps into notice rows, reusing the card-open item layout with
 * child views cached in a holder stored in the tag. Count and text are read from activity.items on
 * every call, with no copy kept. Callers must call notifyDataSetChanged after changing the list,
 * as the delete handler does after removing a row.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;

import java.util.Map;

public class NoticeListAdapter extends BaseAdapter {
	final MemCardNoticeListActivity activity;
	private LayoutInflater inflater;

	public NoticeListAdapter(MemCardNoticeListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context); //用于将XML文件转换为View
	}
	@Override
	public int getCount() {
		// Follows activity.items directly, so an empty list gives zero rows.
		return activity.items.size();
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

		NoticeListViewHolder listViewHolder = null;
		// With no recycled row, inflate one and cache its views; otherwise reuse the holder in the
		// tag.
		if (convertView == null) {
			listViewHolder = new NoticeListViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_card_open_list_item, null);
			listViewHolder.llItem1 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_1);
			listViewHolder.llItem2 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_2);
			listViewHolder.llItem3 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_3);
			listViewHolder.tvItem1 = (TextView) convertView.findViewById(R.id.tv_list_item_1);
			listViewHolder.tvItem2 = (TextView) convertView.findViewById(R.id.tv_list_item_2);
			listViewHolder.tvItem3 = (TextView) convertView.findViewById(R.id.tv_list_item_3);
			listViewHolder.tvItem4 = (TextView) convertView.findViewById(R.id.tv_list_item_4);
			listViewHolder.tvItem5 = (TextView) convertView.findViewById(R.id.tv_list_item_5);
			listViewHolder.tvItem6 = (TextView) convertView.findViewById(R.id.tv_list_item_6);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (NoticeListViewHolder) convertView.getTag();
		}

 		// Both are hidden on every bind, so only the title, date and end-date texts show.
 		listViewHolder.tvItem2.setVisibility(View.GONE);
		listViewHolder.llItem3.setVisibility(View.GONE);
		// A missing title key gives null, which concatenation shows as the word null.
		listViewHolder.tvItem1.setText("标题：" + (String) ((Map) activity.items.get(position)).get("title"));
		// The time and endtime strings go through DateFormatter.formatDate before display.
		listViewHolder.tvItem3.setText("日期：" + DateFormatter.formatDate((String) ((Map) activity.items.get(position)).get("time")));
		listViewHolder.tvItem4.setText("截止日期：" + DateFormatter.formatDate((String) ((Map) activity.items.get(position)).get("endtime")));

 		return convertView;
	}

}
