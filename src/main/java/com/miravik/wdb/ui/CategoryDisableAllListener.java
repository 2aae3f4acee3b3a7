/*
 * Dialog handler passing "0" for both arguments to runUpdateTask; CategoryDisableListener passes a
 * category id in the first place.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class CategoryDisableAllListener implements android.content.DialogInterface.OnClickListener {

    final CategoryActivity activity;

    CategoryDisableAllListener(CategoryActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.runUpdateTask("0", "0");
    }
}
