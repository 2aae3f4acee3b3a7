/*
 * Dialog handler holding one category id from construction and passing it with state "0" to
 * runUpdateTask; CategoryEnableListener makes the same call with "1".
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class CategoryDisableListener implements android.content.DialogInterface.OnClickListener {

    final CategoryActivity activity;

    private final String categoryId;

    CategoryDisableListener(CategoryActivity theActivity, String theCategoryId) {
        activity = theActivity;
        categoryId = theCategoryId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.runUpdateTask(categoryId, "0");
    }
}
