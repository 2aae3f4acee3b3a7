/*
 * Builds the dish list's context menu with four entries in group 0, whose item ids 0 to 3 identify
 * the chosen action when one is selected.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class DishListContextMenuListener implements
		View.OnCreateContextMenuListener {
	final DishListActivity activity ;

	DishListContextMenuListener(DishListActivity activity) {
		this.activity = activity ;
	}

	public void onCreateContextMenu(ContextMenu paramContextMenu,
			View paramView,
			ContextMenu.ContextMenuInfo paramContextMenuInfo) {
		// All entries share order 0, so they appear in the order they are added here.
		paramContextMenu.add(0, 0, 0, "添加") ;
		paramContextMenu.add(0, 1, 0, "修改") ;
		paramContextMenu.add(0, 2, 0, "删除") ;
		paramContextMenu.add(0, 3, 0, "移动") ;
	}
}
