/*
 * Handler for the forum thread list. Message 257 carries a ThreadContentMessage whose text is set
 * on its TextView. Every message then also reaches the default handleMessage.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;

class ForumThreadListHandler extends Handler{
	
	final ForumThreadListActivity activity;
	
	
	
	ForumThreadListHandler(ForumThreadListActivity activity) {
		this.activity = activity;
	}



	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 更新帖子内容文本
		case 257:
			((ThreadContentMessage)msg.obj).textView
					.setText(((ThreadContentMessage)msg.obj).text);
			break;

		}
		super.handleMessage(msg);
	}
}
