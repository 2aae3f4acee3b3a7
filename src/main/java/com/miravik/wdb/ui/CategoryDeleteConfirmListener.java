/*
 * Dialog button handler that calls the activity's deleteCategory for any button index it is given.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class CategoryDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CategoryActivity activity;

    CategoryDeleteConfirmListener(CategoryActivity theActivity) {
        activity = theActivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.deleteCategory();
    }
}
