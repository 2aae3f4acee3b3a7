/*
 * Forwards any click to the activity's addGif, whichever view it came from.
 */
package com.miravik.wdb.ui;

import android.view.View;

class MemCardGifsListButtonListener implements View.OnClickListener
{
    final MemCardGifsListActivity activity;

    MemCardGifsListButtonListener(MemCardGifsListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.addGif();
    }
}
