/*
 * Opens the screen named by the clicked view's tag, passing the tag's text to the activity's
 * openActivity.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class MemCardManageClickListener implements View.OnClickListener {
    final MemCardManageActivity activity;

    MemCardManageClickListener(MemCardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is turned into text before anything else, so every view using this listener
        // needs a tag set.
        String tag = v.getTag().toString();
        if(tag!=null){
            activity.openActivity(tag);
        }else{
            switch (v.getId()) {
                case R.id.bt_save_bar_item_cancel:
                    activity.finish();
                    break;
            }
        }
    }
}
