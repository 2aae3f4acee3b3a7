/*
 * Passes the amount typed into the dialog to the activity's saveMoney.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;
import android.widget.EditText;

class MemCardMemberSetDialogListener implements DialogInterface.OnClickListener {
    final MemCardMemberActivity activity;

    MemCardMemberSetDialogListener(MemCardMemberActivity activity,EditText input) {
        this.activity = activity;
        this.input = input;
    }

    private final EditText input;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String his = input.getText().toString();
        // Empty text, or text that trims to "0", is ignored. Other text goes through untrimmed:
        // for example, " 5" is passed as is, and "0.0" still reaches saveMoney.
        if (his == null || his.equals("") || his.trim().equals("0")) {

        }else{
            activity.saveMoney(his);
        }

    }
}
