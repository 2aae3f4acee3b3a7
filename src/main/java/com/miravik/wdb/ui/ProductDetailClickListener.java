/*
 * Routes clicks on the product detail screen by view id: the logo opens the image picker, save
 * stores the product and cancel closes the activity; other ids are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * 点击事件处理监听类。
 * 
 * 
 */
class ProductDetailClickListener implements View.OnClickListener {
	final GrouponProductDetailActivity activity;

	ProductDetailClickListener(GrouponProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_product_detail_logo:
			activity.imagePicker.show();
			break;
		case R.id.bt_save_bar_item_save:
			activity.saveProduct();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}
}
