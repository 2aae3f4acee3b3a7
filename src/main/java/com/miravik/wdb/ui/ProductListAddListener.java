/*
 * Forwards any click on the view it is set on to the product list activity's addProduct method.
 */
package com.miravik.wdb.ui;

import android.view.View;

/**
 * 添加商品监听器
 */
class ProductListAddListener implements View.OnClickListener {
	
	final StoreProductListActivity activity;
	
	ProductListAddListener(StoreProductListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.addProduct();
	}
}
