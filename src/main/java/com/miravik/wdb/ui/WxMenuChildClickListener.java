package com.miravik.wdb.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.telrara.treeview.widget.DataHolder;

/**
 * A child row click stores the result of the row tag's getData() in selectedMenu.
 */
class WxMenuChildClickListener implements ExpandableListView.OnChildClickListener {
	final WxMenuListActivity activity; 
	WxMenuChildClickListener(WxMenuListActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		DataHolder holder = (DataHolder) v.getTag();
		activity.selectedMenu = holder.getData();
		// Returning true marks the click as handled.
		return true;
	}
}
