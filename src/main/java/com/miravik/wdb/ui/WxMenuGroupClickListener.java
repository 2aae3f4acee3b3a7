/*
 * A group row click stores that row's map from the tree adapter in activity.selectedMenu, which
 * the edit and delete listeners read later; the getChildrenCount result is discarded.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.telrara.treeview.widget.ItemClickListener;

import java.util.Map;

class WxMenuGroupClickListener implements ItemClickListener {
	final WxMenuListActivity activity; 
	WxMenuGroupClickListener(WxMenuListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int groupPosition, long id) {
		activity.selectedMenu = (Map<String, String>)activity.treeAdapter.getGroup(groupPosition);
		activity.treeAdapter.getChildrenCount(groupPosition);
	}
}
