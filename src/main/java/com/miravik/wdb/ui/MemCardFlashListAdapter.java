/*
 * Builds the flash list rows from the activity's items, one map per row. Each row shows the
 * picture from "img", the link from "url" and the text from "info". Each call reads the activity's
 * current list, so replacing items and notifying the adapter refreshes the rows. Row views are
 * looked up once and kept in a MemCardFlashListItemHolder set as the row's tag.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;

public class MemCardFlashListAdapter extends BaseAdapter {

	final MemCardFlashListActivity activity;

	private LayoutInflater inflater;

	public MemCardFlashListAdapter(MemCardFlashListActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
		MemCardFlashListItemHolder holder = null;
		if (convertView == null) {
			holder = new MemCardFlashListItemHolder(activity);
			convertView = inflater.inflate(R.layout.activity_flash_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_flash_list_item_pic);
			holder.linkLayout = (LinearLayout) convertView.findViewById(R.id.ll_flash_list_item_link);
			holder.urlText = (TextView) convertView.findViewById(R.id.tv_flash_list_item_link);
			holder.infoText = (TextView) convertView.findViewById(R.id.tv_flash_list_item_des);
			convertView.setTag(holder);
		} else {
			holder = (MemCardFlashListItemHolder) convertView.getTag();
		}
		String url = activity.items.get(position).get("img");
		// A row without "img" gets the empty placeholder set explicitly. Otherwise a recycled row
		// would keep the previous entry's picture.
		if (url != null) {
			activity.imageLoader.loadImage(holder.image, url, 100);
		} else {
			holder.image.setImageResource(R.drawable.empty_image);
		}
		holder.urlText.setText(activity.items.get(position).get("url"));
		holder.infoText.setText(activity.items.get(position).get("info"));
		return convertView;
	}
}
