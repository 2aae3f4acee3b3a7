/*
 * Records the index tapped in a single-choice dialog as the activity's offset, which
 * ProductListOptionListener later reads on confirm.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

/**
 * 单选项选择事件
 */
class ProductListChoiceListener implements DialogInterface.OnClickListener{
	
	final StoreProductListActivity activity;
	
	ProductListChoiceListener(StoreProductListActivity activity){
		this.activity = activity;
	}
	
    @Override
	public void onClick(DialogInterface dialog, int which) {
		activity.offset = which;
	}
}
