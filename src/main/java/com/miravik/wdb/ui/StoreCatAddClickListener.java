/*
 * Click handler that opens the add-category screen through StoreCatListActivity.openAddCategory
 * with true; the long-press menu's add entry passes false instead.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.view.View.OnClickListener;

class StoreCatAddClickListener implements OnClickListener {

	final StoreCatListActivity activity;
	
	StoreCatAddClickListener(StoreCatListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openAddCategory(true);	
	}
}
