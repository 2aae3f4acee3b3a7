/*
 * Dialog button handler with an empty body, for buttons that only need to close the dialog.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ArticleDialogNoopListener implements DialogInterface.OnClickListener {
	final ArticleListActivity activity;

	ArticleDialogNoopListener(ArticleListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// do nothing
	}
}
