/*
 * Sends any click on its view to chooseQuestion with -1, a position no list row has.
 */
package com.miravik.wdb.ui;

import android.view.View;

class ResearchQuestionSelectResetClickListener implements View.OnClickListener {

	final ResearchQuestionSelectActivity activity;

	ResearchQuestionSelectResetClickListener(ResearchQuestionSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.chooseQuestion(-1);
	}

}
