/*
 * Stores the tapped photo's list position in the activity, then opens that photo for editing.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class AlbumPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumPhotoListActivity activity;

    AlbumPhotoItemClickListener(AlbumPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // This is set before editPhoto so that anything reading selectedPosition during or after
        // the edit sees the tapped row.
        activity.selectedPosition = position;
        activity.editPhoto(position);
    }
}
