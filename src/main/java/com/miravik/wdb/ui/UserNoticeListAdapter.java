/*
 * Binds each notice map in the activity's notices list to a row that shows its title and formatted
 * time. Each new row gets a UserNoticeListViewHolder in its tag, so recycled rows skip the view
 * lookups. The count is read from activity.notices on every call, so the response and tab handlers
 * only need to change that list and call notifyDataSetChanged.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;

public class UserNoticeListAdapter extends BaseAdapter {
	
	//////////////////////////////////////////////////////////////////////////////////
	
	final NoticeListActivity activity;
	private LayoutInflater inflater;
	
	//////////////////////////////////////////////////////////////////////////////////
	
	public UserNoticeListAdapter(NoticeListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public int getCount() {
		return activity.notices.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so the item click listener goes by position
		// into activity.notices instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UserNoticeListViewHolder holder = null;
		
		// The lookups run only for a newly inflated row; a recycled row takes its holder from the
		// tag.
		if (convertView == null) {
			
			holder = new UserNoticeListViewHolder(activity);
			convertView = inflater.inflate(R.layout.view_notice_list_item, null);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_notice_time);
			
			convertView.setTag(holder);
		} else {
			holder = (UserNoticeListViewHolder)convertView.getTag();
		}
		
		// The title must be a CharSequence and the time a String. A value of any other type
		// throws ClassCastException here.
		CharSequence title = activity.notices.get(position).get("title");
		holder.titleView.setText(title);
		
		// The raw "time" value goes through DateFormatter.formatDate and is shown after a fixed
		// label.
		String timeStr = DateFormatter.formatDate(activity.notices.get(position).get("time"));
		holder.timeView.setText("时间："+timeStr);
		
		return convertView;
	}
}
