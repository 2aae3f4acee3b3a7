/*
 * Forwards every click on the bound field to the picker, which launches the template screen.
 */
package com.miravik.wdb.net;

import android.view.View;

class ContentTemplateClickListener implements View.OnClickListener {

	final ContentTemplatePicker picker;

	ContentTemplateClickListener(ContentTemplatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		picker.openTemplatePicker();
	}
}
