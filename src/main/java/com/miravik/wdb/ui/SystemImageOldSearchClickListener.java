/*
 * Starts a new search on the older image screen. It reads the search box text, hides the keyboard,
 * stores the key, sets currentPage to 0 and has the handler rebuild the waterfall with message 2.
 */
package com.miravik.wdb.ui;

import android.view.View;

class SystemImageOldSearchClickListener implements View.OnClickListener {
	
	final SystemImageActivity_old activity;
	
	SystemImageOldSearchClickListener(SystemImageActivity_old activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String searchKey = activity.searchEdit.getText().toString();
		activity.searchEdit.hideInput();
		activity.searchKey = searchKey;
		// The handler's case 2 sets currentPage to 1 before loading.
		activity.currentPage = 0;
		// 2: 重建瀑布流并重新加载
		activity.handler.sendEmptyMessage(2);
	}

}
