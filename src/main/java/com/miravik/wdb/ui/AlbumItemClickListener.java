/*
 * Forwards a tap on an album row to the activity, which opens the photo list for that row's
 * adapter position; the row id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumListActivity activity;

    AlbumItemClickListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.openPhotoList(position);
    }
}
