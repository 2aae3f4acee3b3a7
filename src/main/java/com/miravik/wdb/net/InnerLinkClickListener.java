/*
 * Forwards clicks on the link input to InnerLinkPicker.requestLinkInput, which may ask for
 * confirmation first.
 */
package com.miravik.wdb.net;

import android.view.View;

/**
 * 
 * 文本点击监听
 * 
 */
class InnerLinkClickListener implements View.OnClickListener {

	final InnerLinkPicker outer;

	InnerLinkClickListener(InnerLinkPicker ilPicker) {
		this.outer = ilPicker;
	}

	@Override
	public void onClick(View v) {
		outer.requestLinkInput();
	}

}
