/*
 * On a tap in the product list, stores the position in selectedPosition before opening the detail,
 * so later delete and save replies can find that row.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 产品列表事件监听
 */
class ProductListItemClickListener implements AdapterView.OnItemClickListener {
	
	final StoreProductListActivity activity;
	
	ProductListItemClickListener(StoreProductListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		
		activity.selectedPosition = position;
		activity.openDetail(position);
	}
}
