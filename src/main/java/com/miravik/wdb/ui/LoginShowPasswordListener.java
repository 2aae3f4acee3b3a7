/*
 * Toggles the login password field between masked and plain text as the checkbox changes. Both
 * input types keep TYPE_CLASS_TEXT, so only the password variation flag differs between them.
 */
package com.miravik.wdb.ui;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 显示密码监听器
 * 
 */
class LoginShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginShowPasswordListener(LoginActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	if (isChecked) {
	    activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
		    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	} else {
	    activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
		    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
    }
}
