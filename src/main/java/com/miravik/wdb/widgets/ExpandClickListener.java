/*
 * Each click flips the expanded flag on the held ExpandableTextView, then has the view apply that
 * state and request focus from touch.
 */
package com.miravik.wdb.widgets;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    private final ExpandableTextView view;

    ExpandClickListener(ExpandableTextView e) {
        view = e;
    }

    @Override
    public void onClick(View v) {
        this.view.expanded = (!this.view.expanded);
        this.view.applyExpandState();
        this.view.requestFocusFromTouch();
    }
}
