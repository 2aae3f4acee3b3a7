/*
 * Turns the sign activity's items list of maps into three-column rows, caching the column views in
 * a SignListViewHolder kept in the row's tag. Count and text come straight from activity.items on
 * each call. Only the time and expense columns are shown, and the response handlers call
 * notifyDataSetChanged after changing the list.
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

import java.util.Map;

public class SignListAdapter extends BaseAdapter {
	final MemCardMemberSignListActivity activity;
	private LayoutInflater inflater;

	public SignListAdapter(MemCardMemberSignListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context); //用于将XML文件转换为View
	}
	@Override
	public int getCount() {
		// Follows activity.items directly; an empty list gives zero rows.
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

		SignListViewHolder listViewHolder = null;
		// With no recycled row, inflate one and look up its three columns once; otherwise reuse
		// the holder in the tag.
		if (convertView == null) {
			listViewHolder = new SignListViewHolder(activity);
			convertView = inflater.inflate(R.layout.view_list_3_item, null);
			listViewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_list_col_1);
			listViewHolder.expenseView = (TextView) convertView
					.findViewById(R.id.tv_list_col_2);
			listViewHolder.extraView = (TextView) convertView
					.findViewById(R.id.tv_list_col_3);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (SignListViewHolder) convertView.getTag();
		}

		// sign_time goes through DateFormatter.formatDate. expense is shown as is, and a missing
		// expense key leaves the column with null text.
		listViewHolder.timeView.setText(DateFormatter.formatDate(
				(String) ((Map) activity.items.get(position)).get("sign_time")));
		listViewHolder.expenseView.setText((String) ((Map) activity.items.get(position)).get("expense"));
		// The third column is hidden on every bind.
		listViewHolder.extraView.setVisibility(View.GONE);

		return convertView;
	}

}
