/*
 * Routes the member screen's buttons: cancel closes the activity, and the three option buttons
 * call onOptionSelected with 1, 2 and 3 in that order.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class MemCardMemberClickListener implements View.OnClickListener {
    final MemCardMemberActivity activity;

    MemCardMemberClickListener(MemCardMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Views with any other id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.bt_save_bar_item_cancel:
                activity.finish();
                break;
            case R.id.bt_card_member_set:
                activity.onOptionSelected(1);
                break;
            case R.id.bt_card_member_xfjl:
                activity.onOptionSelected(2);
                break;
            case R.id.bt_card_member_qdjl:
                activity.onOptionSelected(3);
                break;


        }
    }
}
