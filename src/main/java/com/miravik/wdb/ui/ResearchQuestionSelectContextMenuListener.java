/*
 * Context menu callback for the select activity that adds no items, leaving any menu it builds
 * empty.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class ResearchQuestionSelectContextMenuListener implements View.OnCreateContextMenuListener {

	final ResearchQuestionSelectActivity activity;

	ResearchQuestionSelectContextMenuListener(ResearchQuestionSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	}

}
