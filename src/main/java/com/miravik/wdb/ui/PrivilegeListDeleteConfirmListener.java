/*
 * Dialog button handler that calls deleteSelected on the privilege list activity; it ignores
 * which, so any button it is attached to deletes.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class PrivilegeListDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MemCardPrivilegeListActivity privilegeListConfirmActivity;

    PrivilegeListDeleteConfirmListener(MemCardPrivilegeListActivity activity) {
        privilegeListConfirmActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        privilegeListConfirmActivity.deleteSelected();
    }
}
