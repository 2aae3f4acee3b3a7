/*
 * Dispatches clicks on StoreProductDetailActivity's image slots and save bar. Tapping the logo or
 * one of the six pictures stores its slot number in pendingImageIndex before the image picker
 * opens: 0 for the logo, 1 to 6 for the pictures. This way the slot is already set when a picture
 * is chosen. Save calls saveProduct, and cancel finishes the activity without saving.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class StoreProductDetailClickListener implements View.OnClickListener {
    final StoreProductDetailActivity activity;

    StoreProductDetailClickListener(StoreProductDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_product_detail_logo:
            this.activity.pendingImageIndex = 0;
		    this.activity.imagePicker.show();
            break;
        case R.id.iv_product_detail_pic1:
            this.activity.pendingImageIndex = 1;
		    this.activity.imagePicker.show();
            break;
        case R.id.iv_product_detail_pic2:
            this.activity.pendingImageIndex = 2;
		    this.activity.imagePicker.show();
            break;
        case R.id.iv_product_detail_pic3:
            this.activity.pendingImageIndex = 3;
		    this.activity.imagePicker.show();
            break;
        case R.id.iv_product_detail_pic4:
            this.activity.pendingImageIndex = 4;
		    this.activity.imagePicker.show();
            break;
        case R.id.iv_product_detail_pic5:
            this.activity.pendingImageIndex = 5;
		    this.activity.imagePicker.show();
            break;
        case R.id.iv_product_detail_pic6:
            this.activity.pendingImageIndex = 6;
		    this.activity.imagePicker.show();
            break;
        case R.id.bt_save_bar_item_save:
            this.activity.saveProduct();
            break;
        case R.id.bt_save_bar_item_cancel:
            // As the last case, cancel needs no break, and clicks with any other id match no case
            // and are ignored.
            this.activity.finish();
        }
    }
}
