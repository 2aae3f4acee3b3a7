/*
 * Passes the clicked view's tag, as a string, to the activity's returnEmoji; views without a tag
 * are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

class EmojiClickListener implements View.OnClickListener {
	final EmojiActivity activity ;

	EmojiClickListener(EmojiActivity activity) {
		this.activity = activity ;
	}

	public void onClick(View paramView) {
		Object tag = paramView.getTag();
		if (tag != null) {
			this.activity.returnEmoji(tag.toString()) ;
		}

	}
}
