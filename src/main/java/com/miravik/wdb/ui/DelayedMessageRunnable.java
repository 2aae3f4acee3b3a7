/*
 * Runs on its own thread, waits two seconds, then sends a message with what=1 to the editor
 * activity's handler. If an interruption or other exception occurs, it is printed and no message
 * is sent.
 */
package com.miravik.wdb.ui;

import android.os.Message;

class DelayedMessageRunnable implements Runnable {
	final EditorWebViewClient client;

	DelayedMessageRunnable(EditorWebViewClient client) {
		this.client = client;
	}
    @Override
    public void run() {
    	try {
			Thread.sleep(2000);
			Message msg = client.editorActivity.handler.obtainMessage(1);
			client.editorActivity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
};
