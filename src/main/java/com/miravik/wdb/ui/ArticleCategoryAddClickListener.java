/*
 * Routes a click on the attached view to the activity's startAddActivity, always passing true,
 * whatever view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class ArticleCategoryAddClickListener implements View.OnClickListener {
    final ArticleCategoryActivity activity;

    ArticleCategoryAddClickListener(ArticleCategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        this.activity.startAddActivity(true);
    }
}
