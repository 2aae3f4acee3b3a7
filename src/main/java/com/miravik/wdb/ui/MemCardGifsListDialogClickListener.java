/*
 * Runs the activity's deleteSelected when the dialog this listener is attached to is clicked; the
 * button index is not checked.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class MemCardGifsListDialogClickListener implements DialogInterface.OnClickListener
{
    final MemCardGifsListActivity activity;

    MemCardGifsListDialogClickListener(MemCardGifsListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        activity.deleteSelected();
    }
}
