/*
 * Binds album rows from the activity's dataList, a list of maps keyed "img", "title", "info",
 * "num" and "picurl", into a recycled row layout. getCount reads dataList.size() on each call, so
 * the activity has to call notifyDataSetChanged after it changes the list. Each inflated row looks
 * up its child views once and caches them in an AlbumListViewHolder stored as the row's tag.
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
import com.miravik.wdb.net.ImageLoader;

public class AlbumListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final AlbumListActivity activity;

	public AlbumListAdapter(AlbumListActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.dataList.size();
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
		AlbumListViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views cached. Otherwise the cached holder is reused, which skips findViewById.
		if (convertView == null) {
			holder = new AlbumListViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_album_list_item, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_album_list_item_pic);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_album_list_item_name);
			holder.infoText = (TextView) convertView.findViewById(R.id.tv_album_list_item_des);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_album_list_item_num);
			convertView.setTag(holder);
		} else {
			holder = (AlbumListViewHolder) convertView.getTag();
		}

		// A missing "img" entry shows the empty_image drawable instead of starting a load.
		String thumbnailUrl = (String) activity.dataList.get(position).get("img");
		if (thumbnailUrl != null) {
			activity.imageLoader.displayImage(holder.thumbnail, thumbnailUrl, 100);
		} else {
			holder.thumbnail.setImageResource(R.drawable.empty_image);
		}

		holder.titleText.setText((String) activity.dataList.get(position).get("title"));
		holder.infoText.setText((String) activity.dataList.get(position).get("info"));
		holder.dateText.setText((String) activity.dataList.get(position).get("num"));
		

		// This step runs after the "img" step and targets the same ImageView. A null, empty or
		// whitespace-only "picurl" sets the empty_photo drawable.
		String realUrl = (String) activity.dataList.get(position).get("picurl");
		if (realUrl != null && !realUrl.trim().equals("")) {
			ImageLoader.getInstance().displayImageNoSize(holder.thumbnail, realUrl);
		} else {
			holder.thumbnail.setImageResource(R.drawable.empty_photo);
		}

		return convertView;
	}
}
