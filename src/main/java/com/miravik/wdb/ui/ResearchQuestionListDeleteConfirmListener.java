/*
 * Dialog button listener that calls the list activity's deleteItem whichever button it is attached
 * to, since which is ignored.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ResearchQuestionListDeleteConfirmListener implements DialogInterface.OnClickListener {

	final ResearchQuestionListActivity activity;

	ResearchQuestionListDeleteConfirmListener(ResearchQuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteItem();
	}

}
