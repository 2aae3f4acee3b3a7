/*
 * Feeds the product detail activity's rows list into a grid, one cell per row. Each cell uses one
 * of two layouts. The plain layout is used when the row's quantity is 0 or its position is below
 * 3; otherwise the edit-text layout is used. getView reuses a recycled view only when that view's
 * layoutType matches the layout the row needs. It links each row and its text view both ways,
 * through the view tag and through row.textView.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;

public class ProductDetailGridAdapter extends BaseAdapter {
	
	final StoreProductDetailActivity activity;
	
	private LayoutInflater inflater;
	
	/** 构造方法 **/
	public ProductDetailGridAdapter(StoreProductDetailActivity activity, Context context){
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 表格行数
	 */
	@Override
	public int getCount() {
		return activity.rows.size();
	}

	/**
	 * 单元格内容
	 */
	@Override
	public Object getItem(int position) {
		return this.activity.rows.get(position);
	}

	/**
	 * 单元格ID 
	 */
	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	/**
	 * 单元格视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Rows are cast to ProductDetailItemHolder, so the activity's rows list must hold only
		// that type.
		ProductDetailItemHolder row = (ProductDetailItemHolder)activity.rows.get(position);
		
		GridItemHolder holder;
		
		if (convertView == null) {
			holder = new GridItemHolder(activity);
			View view = null;
			// Example: a row with quantity 5 at position 1 still gets the plain layout, since 1 is
			// below 3, while quantity 5 at position 4 gets the edit-text layout.
			if (row.quantity == 0 || row.position < 3) {
				view = inflater.inflate(R.layout.view_girdview_item, null);
				holder.layoutType = 0;
			}else{
				view = inflater.inflate(R.layout.view_girdview_edittext_item, null);
				holder.layoutType = 1;
			}
			
			holder.nameView = (TextView)view.findViewById(R.id.tv_list_col_1);
			holder.nameView.setTag(row);
			row.textView = holder.nameView;
			
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (GridItemHolder) convertView.getTag();
			
			// On a layout mismatch, the recycled view is not reused; a new view of the right
			// layout is inflated in its place.
			if (row.quantity == 0 || row.position < 3) {
				if(holder.layoutType == 1){
					holder = new GridItemHolder(activity);
					View view = inflater.inflate(R.layout.view_girdview_item, null);
					holder.nameView = (TextView) view.findViewById(R.id.tv_list_col_1);
					view.setTag(holder);
					holder.nameView.setTag(row);
					row.textView = holder.nameView;
					holder.layoutType = 0;
					convertView = view;
				}
			}else{
				if(holder.layoutType == 0){
					holder = new GridItemHolder(activity);
					View view = inflater.inflate(R.layout.view_girdview_edittext_item, null);
					holder.nameView = (TextView) view.findViewById(R.id.tv_list_col_1);
					view.setTag(holder);
					holder.nameView.setTag(row);
					row.textView = holder.nameView;
					holder.layoutType = 1;
					convertView = view;
				}
			}
		}

		// Set again so that a reused view of matching layout still points the current row at its
		// text view.
		row.textView = holder.nameView;
		holder.nameView.setText(row.label);
		
		return convertView;
	}	
}
