/*
 * Starts adding a new research entry through the activity whenever the view it is attached to is
 * clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class ResearchListAddClickListener implements View.OnClickListener {

	final ResearchListActivity activity;

	ResearchListAddClickListener(ResearchListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startAddResearch();
	}

}
