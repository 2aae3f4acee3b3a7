/*
 * Stores the tapped position as the activity's selectedPosition and then opens the edit screen for
 * it. A delete callback built later copies that stored position.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class FlashListItemClickListener implements AdapterView.OnItemClickListener {
    final FlashListActivity activity;

    FlashListItemClickListener(FlashListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set first, so the value is already in place when openEditActivity runs.
        this.activity.selectedPosition = position;
        this.activity.openEditActivity(position);
    }
}
