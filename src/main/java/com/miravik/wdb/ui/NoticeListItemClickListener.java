/*
 * On a row tap, stores the tapped position as selectedPosition before opening the editor. The
 * delete reply handler reads that same field later.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class NoticeListItemClickListener implements AdapterView.OnItemClickListener {
	final MemCardNoticeListActivity activity;

	NoticeListItemClickListener(MemCardNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id)
	{
		activity.selectedPosition = position;
		activity.startEditNotice(position);
	}

}
