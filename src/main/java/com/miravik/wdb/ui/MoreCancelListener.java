/*
 * Dialog button listener that only dismisses the dialog; onClick does not use the stored activity.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

/**
 * <p>关闭对话框</p>
 * <br>实现接口DialogInterface.OnClickListener
 * 
 * @see #onClick
 * 
 */
class MoreCancelListener implements DialogInterface.OnClickListener {
	
	final MoreActivity activity;
	
	MoreCancelListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
