/*
 * Stores the tapped position in selectedPosition before opening the edit screen for it, so a
 * delete listener built later from the activity picks up the same index.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class MemCardIntegralListItemClickListener implements AdapterView.OnItemClickListener
{
    final MemCardIntegralListActivity activity;

    MemCardIntegralListItemClickListener(MemCardIntegralListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        activity.selectedPosition = i;
        activity.openEditActivity(i);
    }
}
