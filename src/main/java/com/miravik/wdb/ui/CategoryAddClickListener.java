/*
 * Click handler that only asks the CategoryActivity to open its add-category screen, whichever
 * view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class CategoryAddClickListener implements View.OnClickListener {

    final CategoryActivity activity;

    CategoryAddClickListener(CategoryActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddCategory();
    }
}
