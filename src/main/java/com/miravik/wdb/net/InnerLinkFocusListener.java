/*
 * When the link input gains focus, hides the soft keyboard and starts the same link request as a
 * click.
 */
package com.miravik.wdb.net;

import android.view.View;

/**
 * 聚焦监听
 * 
 */
class InnerLinkFocusListener implements View.OnFocusChangeListener {
	final InnerLinkPicker outer;

	InnerLinkFocusListener(InnerLinkPicker ilPicker) {
		this.outer = ilPicker;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			outer.hideKeyboard(v);
			outer.requestLinkInput();
		}
	}

}
