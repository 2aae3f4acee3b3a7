/*
 * WebView client for the HTML editor. It ignores page-start and error callbacks, and each time a
 * page finishes loading it starts a thread that later messages the editor's handler.
 */
package com.miravik.wdb.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class EditorWebViewClient extends WebViewClient {
	final HtmlEditorActivity editorActivity;

    public EditorWebViewClient(HtmlEditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {}

    @Override
    public void onPageFinished(WebView view, String url) {
    	// A new thread per finished load keeps the two-second wait off the UI thread.
    	new Thread(new DelayedMessageRunnable(this)).start();
    }
}
