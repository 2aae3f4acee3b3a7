/*
 * Reacts to a tap on a coupon row by storing its position in selectedPosition and then passing
 * that same position to selectCoupon.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class MemCardCouponSelectItemClickListener implements AdapterView.OnItemClickListener {

    final MemCardCouponSelectActivity activity;

    MemCardCouponSelectItemClickListener(MemCardCouponSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        activity.selectCoupon(position);
    }
}
