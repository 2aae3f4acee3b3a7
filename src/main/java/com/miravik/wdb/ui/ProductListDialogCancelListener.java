/*
 * Handles the cancel button of the delete confirmation dialog: onClick does nothing, so
 * deleteProduct is never called.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

/**
 * 取消删除回调
 */
class ProductListDialogCancelListener implements DialogInterface.OnClickListener {
	
	final StoreProductListActivity activity;
	
	ProductListDialogCancelListener(StoreProductListActivity activity){
		this.activity = activity;
	}
	
    @Override
	public void onClick(DialogInterface dialog, int i) { 
    }
}
