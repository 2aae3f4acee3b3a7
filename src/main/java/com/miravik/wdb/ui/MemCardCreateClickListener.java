/*
 * Routes clicks from the save bar. The save button calls saveCard on the card-creation activity,
 * the cancel button finishes it, and any other view id does nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class MemCardCreateClickListener implements View.OnClickListener {

    final MemCardCreateActivity activity;

    MemCardCreateClickListener(MemCardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save_bar_item_save:
                activity.saveCard();
                break;
            case R.id.bt_save_bar_item_cancel:
                activity.finish();
                break;
        }
    }
}
