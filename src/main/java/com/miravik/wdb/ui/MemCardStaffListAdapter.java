/*
 * Binds each staff map in the activity's staffList to a reusable row that shows the name, tel,
 * username and formatted time values after fixed labels. Views are found once per inflated row and
 * kept in a MemCardStaffViewHolder in the view's tag. The count is read from activity.staffList on
 * every call, so a callback that replaces that list and then calls notifyDataSetChanged is picked
 * up without a new adapter.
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

public class MemCardStaffListAdapter extends BaseAdapter {
	
	//////////////////////////////////////////////////////////////////////////////////
	
	final MemCardStaffListActivity activity;
	private LayoutInflater inflater;
	
	//////////////////////////////////////////////////////////////////////////////////
	
	public MemCardStaffListAdapter(
			MemCardStaffListActivity activity, 
			Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public int getCount() {
		return activity.staffList.size();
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
		
		MemCardStaffViewHolder holder = null;
		
		// Only a freshly inflated row runs the lookups; a recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			
			holder = new MemCardStaffViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_card_open_list_item, null);
			
			holder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_1);
			holder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_2);
			holder.itemLayout3 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_3);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_list_item_1);
			holder.telView = (TextView) convertView.findViewById(R.id.tv_list_item_2);
			holder.usernameView = (TextView) convertView.findViewById(R.id.tv_list_item_3);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_list_item_4);
			holder.itemView5 = (TextView) convertView.findViewById(R.id.tv_list_item_5);
			holder.itemView6 = (TextView) convertView.findViewById(R.id.tv_list_item_6);
			
			convertView.setTag(holder);
		} else {
			holder = (MemCardStaffViewHolder)convertView.getTag();
		}
		
		// The third layout is hidden on every bind, recycled rows included, so it stays gone
		// whatever the layout file sets.
		holder.itemLayout3.setVisibility(View.GONE);
		
		// Each value is joined to its label with string concatenation, so a missing key shows the
		// label followed by the text null.
		holder.usernameView.setText("登陆名："+activity.staffList.get(position).get("username"));
		// The raw "time" value goes through DateFormatter.formatDate before the label is added.
		holder.timeView.setText("添加时间："+DateFormatter.formatDate(activity.staffList.get(position).get("time")));
		
		holder.nameView.setText("姓名:"+activity.staffList.get(position).get("name"));
		holder.telView.setText("电话:"+activity.staffList.get(position).get("tel"));
		
		return convertView;
	}
}
