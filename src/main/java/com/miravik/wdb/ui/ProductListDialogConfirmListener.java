/*
 * Calls the product list activity's deleteProduct when the dialog button it is attached to is
 * pressed, whatever button index arrives.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

/**
 * 确认删除回调
 */
class ProductListDialogConfirmListener implements DialogInterface.OnClickListener {
	
	final StoreProductListActivity activity;
	
	ProductListDialogConfirmListener(StoreProductListActivity activity){
		this.activity = activity;
	}
	
    @Override
	public void onClick(DialogInterface dialog, int i) {
		activity.deleteProduct();
	}
}
