/*
 * On a row click, records the position as selectedIndex and opens the edit activity for it; the
 * delete reply handler later reads selectedIndex minus one as the items index.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class ResearchQuestionListItemClickListener implements AdapterView.OnItemClickListener {

	final ResearchQuestionListActivity activity;

	ResearchQuestionListItemClickListener(ResearchQuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedIndex = position;
		activity.startEditActivity(position);
	}

}
