/*
 * Adapts the list activity's items to three-column rows, reusing recycled row views through a
 * holder kept in each view's tag. Every row shows the activity's name in the first column and the
 * item's "value" entry in the second. The third column is hidden.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;

// 对象适配器
public class StoreCatNormsAdapter extends BaseAdapter {
	final StoreCatNormsListActivity activity;	
	private LayoutInflater inflater;

	public StoreCatNormsAdapter(StoreCatNormsListActivity act, Context context) {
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
		// No item object or id is offered here, so callers read row data from activity.items by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StoreCatNormsViewHolder holder;
		// A new row inflates the layout and caches its three TextViews in the holder. A recycled
		// row takes the holder back from its tag.
		if (convertView == null) {
			holder = new StoreCatNormsViewHolder(activity);
			convertView = inflater.inflate(R.layout.view_list_3_item, null);
			holder.firstColumn = (TextView) convertView.findViewById(R.id.tv_list_col_1);
			holder.secondColumn = (TextView) convertView.findViewById(R.id.tv_list_col_2);
			holder.thirdColumn = (TextView) convertView.findViewById(R.id.tv_list_col_3);
			convertView.setTag(holder);
		} else {
			holder = (StoreCatNormsViewHolder) convertView.getTag();
		}
		
		holder.firstColumn.setText(activity.name );
		holder.secondColumn.setText(activity.items.get(position).get("value"));
		holder.thirdColumn.setVisibility(View.GONE);
		return convertView;
	}
}
