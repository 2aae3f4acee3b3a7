/*
 * Dialog button handler that asks the coupon list activity to delete its selected coupon, whatever
 * button index is passed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class MemCardCouponDeleteListener implements DialogInterface.OnClickListener {

    final MemCardCouponListActivity activity;

    MemCardCouponDeleteListener(MemCardCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteSelected();
    }
}
