/*
 * Maps the save bar of LoginPasswordActivity to its actions: save submits the form through submit,
 * and cancel closes the screen. Clicks from other views do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * 编辑栏点击监听器
 * 
 */
class LoginPasswordBarListener implements View.OnClickListener {
    final LoginPasswordActivity activity;

    LoginPasswordBarListener(LoginPasswordActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.bt_save_bar_item_save:
	    activity.submit();
	    break;
	case R.id.bt_save_bar_item_cancel:
	    activity.finish();
	    break;
	}
    }
}
