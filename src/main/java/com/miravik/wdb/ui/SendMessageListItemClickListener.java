/*
 * Stores the tapped position as selectedPosition, which SendMessageListDeleteListener later
 * copies, then opens that row through viewMessage.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class SendMessageListItemClickListener implements
        AdapterView.OnItemClickListener {

    final SendMessageListActivity activity;

    SendMessageListItemClickListener(SendMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        activity.selectedPosition = position;
        activity.viewMessage(position);
    }

}
