/*
 * Routes clicks by view id: cancel finishes the feedback screen, save calls submitFeedback, and
 * the title bar add button opens the feedback list; any other id does nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class FeedbackClickListener implements View.OnClickListener {
	final FeedbackActivity activity ;

	FeedbackClickListener(FeedbackActivity activity) {
		this.activity = activity ;
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.bt_save_bar_item_cancel:
			this.activity.finish() ;
			return ;
		case R.id.bt_save_bar_item_save:
			this.activity.submitFeedback() ;
			return ;
		case R.id.bt_title_bar_add_add:
			this.activity.openFeedbackList() ;
		}
	}

}
