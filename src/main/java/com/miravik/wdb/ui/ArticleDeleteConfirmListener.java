/*
 * Dialog button handler that calls activity.deleteArticle on a click, whatever the dialog or
 * button id.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ArticleDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ArticleListActivity activity;

	ArticleDeleteConfirmListener(ArticleListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		this.activity.deleteArticle();
	}
}
