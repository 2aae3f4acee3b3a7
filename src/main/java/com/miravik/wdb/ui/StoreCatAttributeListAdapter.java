/*
 * Adapter that shows StoreCatAttributeListActivity's items in a three-column row layout. It reads
 * the list straight from the activity on every call, so it always reflects whichever list the
 * activity currently holds. Each row shows the map's name and value entries and hides the third
 * column. Views are recycled through StoreCatAttributeViewHolder stored in each row's tag.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;

import java.util.Map;

/**
 * 分类类目属性列表适配器
 */
public class StoreCatAttributeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	final StoreCatAttributeListActivity activity;
	
	public StoreCatAttributeListAdapter(StoreCatAttributeListActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads activity.items each time, so replacing the list in the activity takes effect on
		// the next notifyDataSetChanged without rebuilding the adapter.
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
		StoreCatAttributeViewHolder holder;
		// 通过convertView判断是否重复加载列表项,由于重用列表项布局可提升性能
		if (convertView == null) {
			// 初始化holder
			holder = new StoreCatAttributeViewHolder(activity);
			// 获取列表项布局
			convertView = inflater.inflate(
					R.layout.view_list_3_item, null);
			// These lookups run only for a newly inflated row; recycled rows reuse the views kept
			// in the holder.
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_list_col_1);
			holder.valueView = (TextView) convertView.findViewById(R.id.tv_list_col_2);
			holder.extraView = (TextView) convertView.findViewById(R.id.tv_list_col_3);
			// 将holder对象与convertView绑定
			convertView.setTag(holder);

		} else {
			holder = (StoreCatAttributeViewHolder) convertView.getTag();
		}
		// Each row is a raw Map, and its name and value entries are cast to String.
		holder.nameView.setText((String) ((Map) activity.items.get(position)).get("name"));
		holder.valueView.setText((String) ((Map) activity.items.get(position)).get("value"));
		// The third column is hidden on every bind, including recycled rows.
		holder.extraView.setVisibility(View.GONE);
		
		return convertView;
	}
}
