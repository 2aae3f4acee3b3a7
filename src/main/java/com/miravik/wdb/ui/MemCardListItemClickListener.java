/*
 * Stores the tapped row's position in the activity, then opens that card's detail.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class MemCardListItemClickListener implements AdapterView.OnItemClickListener {
    final MemCardListActivity activity;

    MemCardListItemClickListener(MemCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // This is stored first so that the delete handler, which copies selectedPosition when it
        // is built, acts on this row.
        activity.selectedPosition = position;
        activity.openDetail(position);
    }
}
