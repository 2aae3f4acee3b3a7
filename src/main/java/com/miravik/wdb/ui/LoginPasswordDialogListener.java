/*
 * Any button of the dialog it is attached to ends the screen through returnResult, whichever
 * button index arrives.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

/**
 * 对话框监听器
 * 
 */
class LoginPasswordDialogListener implements
	android.content.DialogInterface.OnClickListener {
    final LoginPasswordActivity activity;

    LoginPasswordDialogListener(LoginPasswordActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	activity.returnResult();
    }
}
