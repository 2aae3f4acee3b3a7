/*
 * Button handler for the attribute delete confirmation. Since which is not checked, every button
 * it is attached to calls deleteItem.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class StoreCatAttributeDialogClickListener implements OnClickListener {

	final StoreCatAttributeListActivity activity;
	
	StoreCatAttributeDialogClickListener(StoreCatAttributeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteItem();
	}

}
