/*
 * Dispatches the save bar's buttons by view id: save calls the activity's save, cancel finishes
 * the activity, and any other id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class CategoryDetailsClickListener implements View.OnClickListener {

    final CategoryDetailsActivity activity;

    CategoryDetailsClickListener(CategoryDetailsActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onClick(View v) {

        int action = v.getId();

        switch (action) {
            case R.id.bt_save_bar_item_save:
                activity.save();
                break;
            case R.id.bt_save_bar_item_cancel:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
