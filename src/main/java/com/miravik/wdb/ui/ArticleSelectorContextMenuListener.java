/*
 * Context-menu callback for the article selector that keeps its activity but adds no items, so the
 * menu it builds is empty.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class ArticleSelectorContextMenuListener implements View.OnCreateContextMenuListener {

    final ArticleSelectorActivity activity;

    ArticleSelectorContextMenuListener(ArticleSelectorActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    }
}
