/*
 * Routes clicks in the home-template screen by view id. Save calls saveTemplate, cancel closes the
 * activity, the preview button calls initTitleBar, and any other id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class HomeTmplClickListener implements View.OnClickListener {
	final HomeTmplActivity tmplActivity;

	HomeTmplClickListener(HomeTmplActivity tmplActivity) {
		this.tmplActivity = tmplActivity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save_bar_item_save:
			tmplActivity.saveTemplate();
			break;
		case R.id.bt_save_bar_item_cancel:
			tmplActivity.finish();
			break;
		case R.id.bt_home_tmpl_preview:
			tmplActivity.initTitleBar();
			break;
		default:
			break;
		}
	}
}
