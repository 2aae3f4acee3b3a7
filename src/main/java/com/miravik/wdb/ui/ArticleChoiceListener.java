/*
 * Dialog item handler that stores the tapped index in activity.selectedIndex, which
 * ArticleOptionConfirmListener reads when the dialog is confirmed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ArticleChoiceListener implements DialogInterface.OnClickListener {
	final ArticleListActivity activity;

	ArticleChoiceListener(ArticleListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.selectedIndex = which;
	}
}
