/*
 * Handles the positive button of the confirmation dialog by opening the link selection screen
 * through InnerLinkPicker.
 */
package com.miravik.wdb.net;

import android.content.DialogInterface;

/**
 * 内联确定
 * 
 */
class InnerLinkConfirmListener implements DialogInterface.OnClickListener {

	final InnerLinkPicker outer;

	InnerLinkConfirmListener(InnerLinkPicker ilPicker) {
		this.outer = ilPicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.openLinkPicker(0);
	}

}
