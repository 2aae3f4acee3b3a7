/*
 * Each click fills the helper's date fields, then builds and shows a new date dialog.
 */
package com.miravik.wdb.net;

import android.view.View;

class DateClickListener implements View.OnClickListener {

	final DatePickerHelper picker;

	DateClickListener(DatePickerHelper picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		picker.initDate();
		picker.createDialog(0).show();
	}
}
