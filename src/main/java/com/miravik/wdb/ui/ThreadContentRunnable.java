/*
 * ThreadListAdapter creates one of these on each row bind, giving it that row's reply map and
 * content TextView.
 */
package com.miravik.wdb.ui;

import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.util.Map;

/**
 * Parses reply HTML with the activity's imageGetter off the UI thread, then sends the result to
 * threadContentHandler.
 */
class ThreadContentRunnable implements Runnable {

	final ThreadListAdapter adapter;
	private final Map data;
	private final TextView textView;

	ThreadContentRunnable(ThreadListAdapter adapter, Map data, TextView textView) {
		this.adapter = adapter;
		this.data = data;
		this.textView = textView;
	}

	public void run() {
		// The "content" entry must be a String, since it is cast directly; image tags are resolved
		// through the activity's imageGetter.
		Spanned span = Html.fromHtml((String) this.data.get("content"),
				this.adapter.activity.imageGetter, null);
		ThreadContentMessage msg = new ThreadContentMessage(this.adapter.activity);
		msg.textView = this.textView;
		msg.text = span;

		// The view and its text travel together in obj, so the handler can set the text on the UI
		// thread.
		Message handlerMsg = Message.obtain();
		handlerMsg.what = 257;
		handlerMsg.obj=msg;
		
		this.adapter.activity.threadContentHandler.sendMessage(handlerMsg);
	}
}
