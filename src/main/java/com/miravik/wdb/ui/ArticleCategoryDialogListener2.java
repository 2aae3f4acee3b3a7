package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ArticleCategoryDialogListener2 implements DialogInterface.OnClickListener {
	final ArticleCategoryActivity activity;
	ArticleCategoryDialogListener2(ArticleCategoryActivity activity) {
		this.activity=activity;
	}
	
	/**
	 * which is the index of the chosen dialog item and is passed on unchanged.
	 */
	public void onClick(DialogInterface dialog, int which) {
        // 显示Dialog的OnClick事件处理...
		this.activity.onMenuItemSelected(which);
    }   
}
