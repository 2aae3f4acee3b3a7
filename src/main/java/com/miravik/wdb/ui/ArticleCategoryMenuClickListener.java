/*
 * Passes the index of the clicked dialog item to the activity's onMenuItemSelected, which decides
 * which menu action runs; the dialog itself is not used.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ArticleCategoryMenuClickListener implements DialogInterface.OnClickListener {
	final ArticleCategoryActivity activity;
	ArticleCategoryMenuClickListener(ArticleCategoryActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
        // 显示Dialog的OnClick事件处理...
		this.activity.onMenuItemSelected(which);
    }   
}
