/*
 * Any click on a view with this listener calls activity.startAddMenu(true), whatever the view.
 */
package com.miravik.wdb.ui;

import android.view.View;

class WxMenuListAddClickListener implements android.view.View.OnClickListener {
	final WxMenuListActivity activity; 
	WxMenuListAddClickListener(WxMenuListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startAddMenu(true);
	}
}
