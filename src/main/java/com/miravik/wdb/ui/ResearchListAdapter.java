/*
 * Builds the rows of the research list straight from the activity's items, each a map of strings.
 * A new row inflates the article list item layout and keeps its views in a ResearchListItemHolder
 * stored as the row's tag. A recycled row gets its holder back from that tag. Each call then fills
 * the icon, the title and a time range line for the given position.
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

/**
 * 调研列表适配器
 */
public class ResearchListAdapter extends BaseAdapter {

	final ResearchListActivity activity;

	private LayoutInflater inflater;

	public ResearchListAdapter(ResearchListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count reads items directly, so callers must call notifyDataSetChanged after changing
		// that list.
		return activity.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResearchListItemHolder holder;
		if (convertView == null) {
			holder = new ResearchListItemHolder(activity);
			convertView = inflater.inflate(
					R.layout.activity_article_list_item, null);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.iv_article_list_item_pic);
			holder.linkIcon = (ImageView) convertView
					.findViewById(R.id.iv_article_list_item_isLink);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_dish_list_item_name);
			holder.orderText = (TextView) convertView
					.findViewById(R.id.tv_article_list_item_memo);
			convertView.setTag(holder);
		} else {
			holder = (ResearchListItemHolder) convertView.getTag();
		}

		// 这里直接隐藏
		holder.linkIcon.setVisibility(View.GONE);

		// 图标数据
		String pic = activity.items.get(position).get("logourl");

		// A row without logourl gets the placeholder image, so a recycled row does not keep the
		// previous entry's icon.
		if (pic != null) {
			activity.loader.displayImage(holder.typeIcon, pic, 100);
		} else {
			holder.typeIcon.setImageResource(R.drawable.empty_photo);
		}

		// 标题
		holder.nameText.setText(activity.items.get(position).get("title"));

		// memo
		String memo = null;

		String beginTime = activity.items.get(position).get("starttime");
		beginTime = DateFormatter.formatDate(beginTime);
		String endTime = activity.items.get(position).get("endtime");
		endTime = DateFormatter.formatDate(endTime);
		// The memo reads 时间: followed by the formatted start time, " - " and the formatted end
		// time.
		memo = "时间:" + beginTime + " - " + endTime;
		holder.orderText.setText(memo);
		return convertView;
	}
}
