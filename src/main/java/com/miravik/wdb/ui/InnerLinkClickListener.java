/*
 * Dispatches InnerLinkActivity clicks. A tagged view counts as an entry, and its tag text goes to
 * onEntryClicked. An untagged view is handled by id: the title-bar add button shows the function
 * scroll, and the hand button calls submitUrl.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class InnerLinkClickListener implements View.OnClickListener{

    final InnerLinkActivity activity;
    
    InnerLinkClickListener(InnerLinkActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // The tag is checked first, so a tagged button is treated as an entry, not by its id.
        if (obj != null) {
            String strId = obj.toString();
            activity.onEntryClicked(strId);
        } else {
            switch (v.getId()) {
                case R.id.bt_title_bar_add_add:
                	activity.showFunctionScroll();
                    break;
                case R.id.bt_innerlink_hand:
                	activity.submitUrl();
                    break;
            }
        }
    }
}
