/*
 * Starts a keyword search on the waterfall image screen. A blank key is rejected with a toast and
 * focus goes back to the box. Otherwise it hides the keyboard, clears the waterfall, sets page 1
 * and calls loadPage.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.Toast;

class SystemImageSearchClickListener implements View.OnClickListener {
	
	final SystemImageActivity activity;
	
	SystemImageSearchClickListener(SystemImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String searchKey = activity.searchEdit.getText().toString();
		// trim() makes a key of only spaces count as empty.
		if (searchKey == null || searchKey.trim().equals("")) {
			Toast.makeText(activity, "关键字不能为空!", Toast.LENGTH_SHORT).show();
			activity.searchEdit.requestFocus();
			return;
		}

		activity.searchEdit.hideInput();
		activity.searchKey = searchKey;
		activity.waterFall.clear();
		activity.currentPage = 1;

		activity.loadPage();
	}

}
