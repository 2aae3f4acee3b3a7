/*
 * Item click handler that selects the tapped topic and opens it.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class TopicItemClickListener implements AdapterView.OnItemClickListener {

	final ForumTopicListActivity activity;
	
	TopicItemClickListener(ForumTopicListActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
		// List positions run one above topics indexes, so i = 1 selects topics[0]; selectedPos is
		// set before openTopic is called.
		int position = i - 1;
		this.activity.selectedPos = position;
		this.activity.openTopic();
	}

}
