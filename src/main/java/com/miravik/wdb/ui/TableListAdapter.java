/*
 * Feeds the table list from the activity's items, each a map of strings. getView builds a row
 * holder once per inflated view, then binds the name, the number and two icons chosen from the
 * isbox and status fields. getItem returns null and getItemId returns 0, so row data has to be
 * read from activity.items by position.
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

public class TableListAdapter extends BaseAdapter {
	final RepastTableListActivity activity;

	private LayoutInflater inflater;

	public TableListAdapter(RepastTableListActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count follows activity.items, so notifyDataSetChanged() is needed after that
		// list changes.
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
		// 自定义视图
		TableListViewHolder holder = null;
		// A null convertView means a new row: its child views are looked up once and kept in the
		// tag, so a recycled row skips findViewById.
		if (convertView == null) {
			holder = new TableListViewHolder(activity);

			// 获取list_item布局文件的视图
			convertView = inflater.inflate(R.layout.view_dishtable_list_item,null);

			// 获取控件对象
			holder.typeImage = (ImageView) convertView.findViewById(R.id.iv_dishtable_type_pic);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_dishtable_name);
			holder.useImage = (ImageView) convertView.findViewById(R.id.iv_dishtable_use);
			holder.numText = (TextView) convertView.findViewById(R.id.tv_dishtable_num);

			// 设置控件集到convertView
			convertView.setTag(holder);
		} else {
			holder = (TableListViewHolder) convertView.getTag();
		}

		// 设置控件的数据
		holder.nameText.setText((String) activity.items.get(position).get("name"));
		// Only isbox "0" selects R.drawable.dating; any other value, including a missing key,
		// selects R.drawable.baoxiang.
		if ("0".equals((String) activity.items.get(position).get("isbox"))){
			holder.typeImage.setImageResource(R.drawable.dating);
		}else{
			holder.typeImage.setImageResource(R.drawable.baoxiang);
		}
		// Only status "1" selects table_used; null, empty or "0" all fall through to table_nouse.
		if ("1".equals(activity.items.get(position).get("status"))){
			holder.useImage.setImageResource(R.drawable.table_used);
		}else{
			holder.useImage.setImageResource(R.drawable.table_nouse);
		}
		holder.numText.setText((String) activity.items.get(position).get("num"));
		return convertView;
	}
}
