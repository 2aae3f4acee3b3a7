/*
 * Long-pressing an article row hands its list position to the activity's returnSelected.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class ArticleSelectorItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ArticleSelectorActivity activity;

    ArticleSelectorItemLongClickListener(ArticleSelectorActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.returnSelected(position);
        // False reports the long click as not consumed by this listener.
        return false;
    }
}
