/*
 * Routes clicks on the flash detail screen by view id. The picture opens the image picker, save
 * calls saveFlash and cancel closes the activity. Views with any other id are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class FlashDetailClickListener implements View.OnClickListener {
    final FlashDetailActivity activity;

    FlashDetailClickListener(FlashDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_flash_detail_pic:
                this.activity.imagePicker.show();
                break;
            case R.id.bt_save_bar_item_save:
                this.activity.saveFlash();
                break;
            case R.id.bt_save_bar_item_cancel:
                this.activity.finish();
        }
    }
}
