/*
 * Tapping a coupon row stores its position as the activity's selectedPosition, which
 * MemCardCouponDeleteCallback later copies, and then opens the edit page for that position.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class MemCardCouponItemClickListener implements AdapterView.OnItemClickListener {

    final MemCardCouponListActivity activity;

    MemCardCouponItemClickListener(MemCardCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 选取的项
        activity.selectedPosition = position;

        activity.openEditPage(position);
    }

}
