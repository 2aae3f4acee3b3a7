/*
 * Dialog button handler that calls the activity's deleteProduct whatever button index is passed,
 * and keeps no state beyond the activity.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class ProductListDialogClickListener implements DialogInterface.OnClickListener {
    final GrouponProductListActivity activity;

    ProductListDialogClickListener(final GrouponProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.deleteProduct();
    }
}
