/*
 * Adapter over a list of WxUserItem objects that shows each item's name in the text view of a
 * view_girdview_item row. Each position also serves as its item id.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;

import java.util.List;

public class WxUserAdapter extends BaseAdapter {
	final WxUserActivity activity;

	public WxUserAdapter(WxUserActivity activity, Context context, List models) {
		this.activity = activity;
		this.context = context;
		this.items = models;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;

	private Context context;

	private List items;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		WxUserViewHolder holder;
		// A new row inflates the layout and caches its text view in a holder, while a recycled row
		// takes the holder back from its tag.
		if (convertView == null) {
			holder = new WxUserViewHolder(this.activity);
			convertView = inflater.inflate(R.layout.view_girdview_item,
					null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_list_col_1);

		} else {
			holder = (WxUserViewHolder) convertView.getTag();
		}
		WxUserItem cm = (WxUserItem) items.get(position);
		holder.textView.setText(cm.name);
		// The tag is set on every call, recycled rows included, so it is in place before the view
		// is first reused.
		convertView.setTag(holder);
		return convertView;
	}
}
