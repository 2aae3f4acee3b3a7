/*
 * Calls the activity's deleteItem on any click of the dialog it is attached to, without checking
 * which button was pressed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class MemCardIntegralListDialogClickListener implements DialogInterface.OnClickListener
{
    final MemCardIntegralListActivity activity;

    MemCardIntegralListDialogClickListener(MemCardIntegralListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        activity.deleteItem();
    }
}
