/*
 * Closes IndexShakeActivity when the view it is attached to is clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

    final IndexShakeActivity activity;
    FinishClickListener(IndexShakeActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
