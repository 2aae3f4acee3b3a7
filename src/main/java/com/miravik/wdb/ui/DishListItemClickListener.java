/*
 * On a row tap, stores the tapped position as selectedPosition before calling editDish. Later code
 * that reads selectedPosition, such as the save and delete callbacks, sees this row.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表条目点击事件
 *
 */
class DishListItemClickListener implements AdapterView.OnItemClickListener {
	final DishListActivity activity ;

	DishListItemClickListener(DishListActivity activity) {
		this.activity = activity ;
	}

	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		this.activity.selectedPosition = paramInt ;
		this.activity.editDish(paramInt) ;
	}
}
