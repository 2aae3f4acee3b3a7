/*
 * Records the tapped position in selectedPosition before calling editGif with it, so a delete
 * listener built later from the activity reads the same row.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class MemCardGifsListItemClickListener implements AdapterView.OnItemClickListener
{
    final MemCardGifsListActivity activity;

    MemCardGifsListItemClickListener(MemCardGifsListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        activity.selectedPosition = i;
        activity.editGif(i);
    }
}
