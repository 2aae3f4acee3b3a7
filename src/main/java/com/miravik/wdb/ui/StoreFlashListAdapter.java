/*
 * Binds the flash list activity's items to rows showing a picture, a link and a description,
 * reusing recycled row views through a holder stored in each view's tag. Pictures load through the
 * activity's image loader from each item's "img" entry. The link area is hidden when the
 * activity's type is set to anything other than "1".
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

// 对象适配器
public class StoreFlashListAdapter extends BaseAdapter {
	final StoreFlashListActivity activity;	
	private LayoutInflater inflater;

	public StoreFlashListAdapter(StoreFlashListActivity act, Context context) {
		activity = act;				
		this.inflater = LayoutInflater.from(context);
	}

	// 取数据条目总数量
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
		final StoreFlashListViewHolder holder;
		// A new row inflates the item layout and caches its four child views in the holder. A
		// recycled row reuses the holder from its tag.
		if (convertView == null) {
			holder = new StoreFlashListViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_flash_list_item,
					null);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.iv_flash_list_item_pic);
			holder.linkLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_flash_list_item_link);
			holder.linkText = (TextView) convertView
					.findViewById(R.id.tv_flash_list_item_link);
			holder.descriptionText = (TextView) convertView
					.findViewById(R.id.tv_flash_list_item_des);			
			convertView.setTag(holder);
		} else {
			holder = (StoreFlashListViewHolder) convertView.getTag();
		}

		String imgUrl = activity.items.get(position).get("img");
		// An item without an "img" entry shows the empty placeholder drawable instead of starting
		// a load.
		if (imgUrl != null) {
			activity.imageLoader.loadImage(holder.picture, imgUrl, 100);
		} else {
			holder.picture.setImageResource(R.drawable.empty_image);
		}

		holder.linkText.setText(activity.items.get(position).get("url"));
		holder.descriptionText.setText(activity.items.get(position).get("info"));
		
		// For example, type "2" hides the link layout, while type "1" or a null type leave it as
		// it was.
		if(activity.type != null && !activity.type.equals("1")) {
			holder.linkLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
