/*
 * Builds the long-press menu for an order row and records the pressed position in
 * selectedPosition, which the menu actions read later.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;

/**
 * 长点菜单点击事件处理监听类。
 * 
 * 
 */
class OrderListContextMenuListener implements View.OnCreateContextMenuListener
{
	final GrouponOrderListActivity activity;

	OrderListContextMenuListener(GrouponOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo)
	{
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		activity.selectedPosition = info.position;
		String handled = (String) activity.orders.get(activity.selectedPosition-1).get("handled");
		menu.add(0, Menu.NONE, 0, "打开");
		// The handle item, id 1, is offered only when handled is null, empty or "0"; open,
		// handle-all and delete are always added.
		if (null==handled||handled.equals("") || handled.equals("0")) {
			menu.add(0, 1, 0, "处理");
		}
		menu.add(0, 3, 0, "全部处理");
		menu.add(0, 2, 0, "删除");
	}
}
