/*
 * Forwards any click on the view it is attached to into startAddPhoto on the album photo list
 * activity.
 */
package com.miravik.wdb.ui;

import android.view.View;

class AlbumPhotoListClickListener implements View.OnClickListener {
    final AlbumPhotoListActivity activity;
    AlbumPhotoListClickListener(AlbumPhotoListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.startAddPhoto();
    }
}
