/*
 * Plain holder that pairs parsed reply text with the TextView meant to show it, carried as a
 * Message obj to threadContentHandler.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

class ThreadContentMessage {
	CharSequence text;
	TextView textView;

	final ForumThreadListActivity activity;
	
	ThreadContentMessage(ForumThreadListActivity activity) {
		this.activity = activity;
	}
}
