/*
 * Dialog button handler that calls deleteStaff on the staff list activity; it ignores which, so
 * any button it is attached to deletes.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class StaffListDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MemCardStaffListActivity staffListConfirmActivity;

    StaffListDeleteConfirmListener(MemCardStaffListActivity activity) {
        staffListConfirmActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        staffListConfirmActivity.deleteStaff();
    }
}
