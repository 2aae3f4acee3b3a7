/*
 * Records the clicked row position in RedpacketListActivity.selectedPosition before calling
 * openDetail, so later save or delete replies know which row to remove.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class RedpacketListItemClickListener implements AdapterView.OnItemClickListener {
    final RedpacketListActivity activity;

    RedpacketListItemClickListener(RedpacketListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.selectedPosition = position;
        activity.openDetail(position);
    }
}
