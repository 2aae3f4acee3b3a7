/*
 * Routes clicks in the HTML editor by view id. The picture button opens the image picker, save
 * calls requestContent, cancel closes the activity, and other ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class HtmlEditorClickListener implements View.OnClickListener {
	final HtmlEditorActivity editorActivity;

	HtmlEditorClickListener(HtmlEditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_html_editor_pic:
			editorActivity.imagePicker.pick();
			break;
		case R.id.bt_html_editor_save:
			editorActivity.requestContent();
			break;
		case R.id.bt_html_editor_cancel:
			editorActivity.finish();
			break;
		default:
			break;
		}
	}
}
