/*
 * Routes the staff form's save bar clicks: save calls saveStaff and cancel closes the activity,
 * while other view ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

// Staff form click handler
class StaffActivityClickListener implements View.OnClickListener {
    final MemCardStaffActivity staffActivity;

    StaffActivityClickListener(MemCardStaffActivity activity) {
        staffActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save_bar_item_save:
                staffActivity.saveStaff();
                break;
            case R.id.bt_save_bar_item_cancel:
                staffActivity.finish();
                break;
        }
    }
}
