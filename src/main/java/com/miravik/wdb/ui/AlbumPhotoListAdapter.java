/*
 * Binds one album row per map in the activity's dataList to a reusable list item view. getView
 * inflates the row layout once, keeps its views in an AlbumPhotoViewHolder stored in the view's
 * tag, and on each call fills them from the map at that position. The row count is read from
 * activity.dataList on every call, so a change to that list shows after notifyDataSetChanged.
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

public class AlbumPhotoListAdapter extends BaseAdapter {
	
	//////////////////////////////////////////////////////////////////////////////////
	
	final AlbumPhotoListActivity activity;
	private LayoutInflater inflater;
	
	//////////////////////////////////////////////////////////////////////////////////
	
	public AlbumPhotoListAdapter(AlbumPhotoListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public int getCount() {
		return activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so row data is reached only through
		// activity.dataList by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AlbumPhotoViewHolder holder = null;
		
		// A null convertView means there is no row to reuse, so the view lookups run only here; a
		// reused row gets its holder back from the tag.
		if (convertView == null) {
			
			holder = new AlbumPhotoViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_album_list_item, null);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_album_list_item_pic);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_album_list_item_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_album_list_item_des);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_album_list_item_num);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_album_list_item_num_title);
			// The count view only ever holds this fixed label; the "sort" value goes to descView
			// below.
			holder.countView.setText("排序：");
			
			convertView.setTag(holder);
		} else {
			holder = (AlbumPhotoViewHolder)convertView.getTag();
		}
		
		String imageUrl = activity.dataList.get(position).get("img");
		
		// A missing "img" key shows the empty-image drawable instead of calling the loader.
		if (imageUrl != null) {
			activity.imageLoader.displayImage(holder.picture, imageUrl, 100);
		} else {
			holder.picture.setImageResource(R.drawable.empty_image);
		}
		
		holder.titleView.setText(activity.dataList.get(position).get("title"));
		holder.dateView.setText(activity.dataList.get(position).get("info"));
		holder.descView.setText(activity.dataList.get(position).get("sort"));
		
		// The picture view is set a second time here from "picurl", after the "img" step. A null
		// value, or one that is blank after trimming such as "  ", shows the empty-photo drawable.
		String url = activity.dataList.get(position).get("picurl");
		
		if (url != null && !url.trim().equals("")) {
			
			ImageLoader.getInstance().displayImageNoSize(holder.picture, url);
			
		} else {
			holder.picture.setImageResource(R.drawable.empty_photo);
		}
		
		return convertView;
	}
}
