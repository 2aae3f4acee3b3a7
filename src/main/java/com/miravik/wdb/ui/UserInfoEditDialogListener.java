/*
 * Dialog button listener that reads the email text when the button is pressed and passes it to the
 * activity.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;
import android.widget.TextView;

class UserInfoEditDialogListener implements
    DialogInterface.OnClickListener {
    final UserInfoActivity activity;
    private final TextView textView;

    UserInfoEditDialogListener(UserInfoActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, not at construction, so it reflects what the user typed;
        // the button index is not checked.
        String email = textView.getText().toString();
        activity.changeEmail(email);
    }
}
