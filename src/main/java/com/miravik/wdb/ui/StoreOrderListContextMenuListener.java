/*
 * Builds the long-press menu for an order row and stores the pressed position in selectedItem for
 * the menu's later actions.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

class StoreOrderListContextMenuListener implements View.OnCreateContextMenuListener {

	final StoreOrderListActivity activity;
	
	StoreOrderListContextMenuListener(StoreOrderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        this.activity.selectedItem = info.position;
        
		// The index into orders is one less than the list position.
		String handled = (String)this.activity.orders.get(this.activity.selectedItem - 1).get("handled");
		
        menu.add(0, 0, 0, "打开");
        
        // The "handle" entry appears only for an order whose handled value is missing, empty or
        // "0".
        if(handled == null || handled.equals("") || handled.equals("0"))
        	menu.add(0, 1, 0, "处理");
        
        menu.add(0, 3, 0, "全部处理");
        menu.add(0, 2, 0, "删除");
	}

}
