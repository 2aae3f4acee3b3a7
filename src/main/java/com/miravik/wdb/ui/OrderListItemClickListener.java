/*
 * Records the tapped list position in selectedPosition before calling openDetails, so the details
 * step sees this row's position.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * listview的点击事件处理监听类。
 * 
 * 
 */
class OrderListItemClickListener implements AdapterView.OnItemClickListener
{

	final GrouponOrderListActivity activity;

	OrderListItemClickListener(GrouponOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 显示详情信息
		activity.selectedPosition = position;
		activity.openDetails();
	}

}
