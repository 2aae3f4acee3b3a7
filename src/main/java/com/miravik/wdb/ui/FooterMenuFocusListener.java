/*
 * When the colour input gains focus, hides the soft keyboard and opens the colour picker, so the
 * colour is picked rather than typed. Losing focus does nothing.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FooterMenuFocusListener implements View.OnFocusChangeListener {
    final FooterMenuActivity activity;

    FooterMenuFocusListener(FooterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            // 隐藏软键盘，改用颜色选择
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                IBinder binder = activity.colorInput.getWindowToken();
                // The window token is null while the view is not attached to a window, and in that
                // case the keyboard is left alone.
                if(binder != null) {
                    imm.hideSoftInputFromWindow(binder, 0);
                }
            } catch (Exception e) {
            }

            // Runs even when hiding the keyboard threw, because the empty catch above swallows the
            // exception.
            activity.pickColor();
        }
    }
}
