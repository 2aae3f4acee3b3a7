/*
 * Forwards each long press on a category list item to the activity's onItemLongClick with the same
 * four arguments.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class ArticleCategoryLongClickListener implements AdapterView.OnItemLongClickListener {

	final ArticleCategoryActivity activity;

	ArticleCategoryLongClickListener(ArticleCategoryActivity activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.onItemLongClick(parent, view, position, id);
		// Returning true marks the long press as consumed.
		return true;
	}
}
