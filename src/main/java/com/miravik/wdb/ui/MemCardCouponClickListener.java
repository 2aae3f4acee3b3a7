/*
 * Dispatches clicks on the coupon edit screen by view id. The coupon picture starts the image
 * picker, the save button calls saveCoupon, and the cancel button finishes the activity without
 * saving. Any other id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class MemCardCouponClickListener implements View.OnClickListener {

    final MemCardCouponActivity activity;

    MemCardCouponClickListener(MemCardCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 操作类型
        int id = v.getId();

        switch (id) {

            // 图片
            case R.id.iv_card_coupon_pic:

                activity.imagePicker.pickImage();
                break;

            // 保存
            case R.id.bt_save_bar_item_save:
                activity.saveCoupon();
                break;

            // 取消
            case R.id.bt_save_bar_item_cancel:

                activity.finish();
                break;

            default:
                break;
        }

    }
}
