/*
 * Handler that calls the editor's setEditorContent for every message, whatever its what value. It
 * runs on the thread whose Looper was current when the handler was created.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;

class HtmlEditorHandler extends Handler {
	final HtmlEditorActivity editorActivity;

	HtmlEditorHandler(HtmlEditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
    @Override
    public void handleMessage(Message msg) {
        editorActivity.setEditorContent();
    }
}
