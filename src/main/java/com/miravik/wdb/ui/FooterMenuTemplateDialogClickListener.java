/*
 * Dialog button callback that passes the map captured at construction to the template screen's
 * returnTemplate, whichever button was pressed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

import java.util.Map;

class FooterMenuTemplateDialogClickListener implements
		DialogInterface.OnClickListener {

	final FooterMenuTemplateActivity activity;
	
	private final Map data;

	FooterMenuTemplateDialogClickListener(FooterMenuTemplateActivity activity, Map data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.returnTemplate(data);
	}

}
