/*
 * Fills the product list's context menu with four items, ids 0 to 3, titled add, edit, delete and
 * move.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

/**
 * 产品列表项菜单
 */
class ProductListContextMenuListener implements View.OnCreateContextMenuListener{

	final StoreProductListActivity activity;
	
	ProductListContextMenuListener(StoreProductListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {  
		// All items share group 0 and order 0, so they appear in the order they are added.
		menu.add(0, 0, 0, "添加");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除"); 
		menu.add(0, 3, 0, "移动");
	} 
}
