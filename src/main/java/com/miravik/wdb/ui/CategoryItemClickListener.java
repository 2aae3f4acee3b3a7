/*
 * Tapping a category row passes the adapter position unchanged to openDishList; the row id
 * argument is not used.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.openDishList(position);
    }
}
