/*
 * Click handler that sends the member card coupon list activity to its add page through
 * openAddPage.
 */
package com.miravik.wdb.ui;

import android.view.View;

class MemCardCouponAddListener implements View.OnClickListener {

    final MemCardCouponListActivity activity;

    MemCardCouponAddListener(MemCardCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddPage();
    }
}
