/*
 * Dialog button callback that hands the map captured at construction back to the old template
 * screen through returnResult, whichever button was pressed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

import java.util.Map;

class FooterMenuOldDialogClickListener implements
		DialogInterface.OnClickListener {

	final FooterMenuTemplateActivity_old activity;
	
	private final Map data;

	FooterMenuOldDialogClickListener(FooterMenuTemplateActivity_old activity, Map data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.returnResult(data);
	}

}
