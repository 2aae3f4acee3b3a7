/*
 * Sends a click on its view to the list activity's startAddActivity, ignoring which view was
 * clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class ResearchQuestionListAddClickListener implements View.OnClickListener {

	final ResearchQuestionListActivity activity;

	ResearchQuestionListAddClickListener(ResearchQuestionListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		activity.startAddActivity();
	}

}
