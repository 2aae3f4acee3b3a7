/*
 * Passes a long press on a menu row, with all of its arguments, on to showItemActions.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class FooterMenuItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FooterMenuActivity activity;

    FooterMenuItemLongClickListener(FooterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showItemActions(parent, view, position, id);
        // Returning true marks the long press as consumed, so the list does not also fire a normal
        // item click for it.
        return true;
    }
}
