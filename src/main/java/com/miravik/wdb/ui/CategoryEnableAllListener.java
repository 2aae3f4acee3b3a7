/*
 * Dialog handler passing "0" as id and "1" as state to runUpdateTask, the counterpart of
 * CategoryDisableAllListener, which passes "0" twice.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class CategoryEnableAllListener implements android.content.DialogInterface.OnClickListener {
    final CategoryActivity activity;

    CategoryEnableAllListener(CategoryActivity theActivity) {
        activity = theActivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.runUpdateTask("0", "1");
    }
}
