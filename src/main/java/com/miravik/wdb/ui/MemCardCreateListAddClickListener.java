/*
 * Starts adding a card by calling startAddCard on the list activity whenever the attached view is
 * clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class MemCardCreateListAddClickListener implements View.OnClickListener {

    final MemCardCreateListActivity activity;

    MemCardCreateListAddClickListener(MemCardCreateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startAddCard();
    }
}
