/*
 * Sends every click on the view it is attached to straight to the activity's openAddCard,
 * whichever view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class MemCardListClickListener implements View.OnClickListener {
    final MemCardListActivity activity;

    MemCardListClickListener(MemCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddCard();
    }
}
