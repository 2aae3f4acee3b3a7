/*
 * When the bound field gains focus, hides its soft keyboard and opens the template picker; losing
 * focus does nothing.
 */
package com.miravik.wdb.net;

import android.view.View;

class ContentTemplateFocusListener implements View.OnFocusChangeListener  {

	final ContentTemplatePicker picker;

	ContentTemplateFocusListener(ContentTemplatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			picker.hideKeyboard(view);
			picker.openTemplatePicker();
		}

	}
}
