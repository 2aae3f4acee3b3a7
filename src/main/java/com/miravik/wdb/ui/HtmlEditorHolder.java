/*
 * Holds only a reference to the HTML editor activity.
 */
package com.miravik.wdb.ui;

class HtmlEditorHolder {
	final HtmlEditorActivity editorActivity;

	HtmlEditorHolder(HtmlEditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
}
