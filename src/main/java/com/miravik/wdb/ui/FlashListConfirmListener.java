/*
 * Calls deleteSelected on the flash list activity when its dialog button is pressed, whatever
 * button index arrives.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class  FlashListConfirmListener implements DialogInterface.OnClickListener {
    final FlashListActivity activity;

    FlashListConfirmListener(FlashListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteSelected();
    }
}
