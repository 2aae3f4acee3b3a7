/*
 * On gaining focus, hides the keyboard, fills the helper's date and shows a new date dialog;
 * losing focus does nothing.
 */
package com.miravik.wdb.net;

import android.view.View;

class DateFocusListener implements View.OnFocusChangeListener  {

	final DatePickerHelper picker;

	DateFocusListener(DatePickerHelper picker) {
		this.picker = picker;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			picker.hideKeyboard(view);
			picker.initDate();
			picker.createDialog(0).show();
		}

	}

}
