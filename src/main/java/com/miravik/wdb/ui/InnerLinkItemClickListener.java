/*
 * Passes the position of a clicked list row to InnerLinkActivity.onItemSelected.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class InnerLinkItemClickListener implements AdapterView.OnItemClickListener{

    final InnerLinkActivity activity;
    InnerLinkItemClickListener(InnerLinkActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is ignored; only the position reaches the activity.
        activity.onItemSelected(position);
    }
}
