package com.miravik.wdb.ui;

import android.view.View;

class ArticleCategoryClickListener3 implements View.OnClickListener {
    final ArticleCategoryActivity activity;

    ArticleCategoryClickListener3(ArticleCategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        // Passes true to startAddActivity; no view data is read.
        this.activity.startAddActivity(true);
    }
}
