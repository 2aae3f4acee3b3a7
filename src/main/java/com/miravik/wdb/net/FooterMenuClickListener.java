/*
 * Forwards each click on the bound field to the picker, opening the footer menu screen.
 */
package com.miravik.wdb.net;

import android.view.View;

class FooterMenuClickListener implements View.OnClickListener {

	final FooterMenuPicker picker;

	FooterMenuClickListener(FooterMenuPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		picker.openFooterMenuPicker();
	}

}
