/*
 * Routes clicks on the privilege form to its activity: two radio buttons set the date-field mode,
 * and the save bar buttons either save the form or close it.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

// Privilege form click handler
class PrivilegeActivityClickListener implements View.OnClickListener {
    final MemCardPrivilegeActivity privilegeActivity;

    PrivilegeActivityClickListener(MemCardPrivilegeActivity activity) {
        privilegeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_card_privilege_wqx:
                // The two radio buttons pass mode 0 and mode 1 to toggleDateFields; a view id
                // matching no case falls through and nothing happens.
                privilegeActivity.toggleDateFields(0);
                break;
            case R.id.rb_card_privilege_yqx:
                privilegeActivity.toggleDateFields(1);
                break;
            case R.id.bt_save_bar_item_save:
                privilegeActivity.save();
                break;
            case R.id.bt_save_bar_item_cancel:
                privilegeActivity.finish();
                break;
        }
    }
}
