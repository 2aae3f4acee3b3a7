/*
 * Confirmation button handler for deleting a category. Every click it receives calls
 * StoreCatListActivity.deleteCategory, and which is ignored.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class StoreCatDeleteDialogListener implements OnClickListener {

	final StoreCatListActivity activity;
	
	StoreCatDeleteDialogListener(StoreCatListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteCategory();
	}

}
