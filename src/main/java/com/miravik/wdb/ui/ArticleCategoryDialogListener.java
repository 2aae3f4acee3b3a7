/*
 * Dialog button handler that calls the activity's deleteCategory. The which argument is never
 * checked, so any button this handler is attached to will delete the category.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

/**
 * 确认删除文章分类
 */
class ArticleCategoryDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final ArticleCategoryActivity activity;

	ArticleCategoryDialogListener(ArticleCategoryActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteCategory();
	}

}
