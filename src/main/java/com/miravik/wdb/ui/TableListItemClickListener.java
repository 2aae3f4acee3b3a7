/*
 * On a row tap, stores the tapped position in selectedPosition and opens the detail screen to edit
 * that same position.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class TableListItemClickListener implements AdapterView.OnItemClickListener {
	final RepastTableListActivity activity;

	TableListItemClickListener(RepastTableListActivity ctx) {
		activity = ctx;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 记录被选择的记录
		activity.selectedPosition = position;
		activity.openDetailForEdit(position);
	}
}
