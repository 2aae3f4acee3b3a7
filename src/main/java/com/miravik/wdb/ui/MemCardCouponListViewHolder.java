/*
 * Holds the view references of one coupon-list row, so the adapter can rebind a recycled row
 * without looking its views up again. The adapter keeps it as the row's tag.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MemCardCouponListViewHolder {
    public LinearLayout itemLayout1, itemLayout2, itemLayout3;
    public ImageView cardPicture;
    public TextView titleText;
    public ImageView cardTypeIcon;
    public TextView textItem2;
    public TextView validityText;
    public TextView textItem4;
    public TextView usageText;
    public TextView dateText;
    final MemCardCouponListActivity activity;
    public MemCardCouponListViewHolder(MemCardCouponListActivity activity) {
        this.activity = activity;
    }
}
