/*
 * Item taps on the card-creation list reach this listener; onItemClick changes no state and starts
 * nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class MemCardCreateListItemClickListener implements AdapterView.OnItemClickListener {

    final MemCardCreateListActivity activity;

    MemCardCreateListItemClickListener(MemCardCreateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
