/*
 * Click handler that starts adding a product through the activity's addProduct. The clicked view
 * is not checked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class ProductListBackClickListener implements View.OnClickListener {
    final GrouponProductListActivity activity;

    ProductListBackClickListener(final GrouponProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addProduct();
    }
}
