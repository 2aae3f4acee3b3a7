/*
 * Handles clicks on the footer-menu screen's style tab, its list tab, and the save and cancel
 * buttons of its save bar.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class FooterMenuClickListener implements View.OnClickListener {
    final FooterMenuActivity activity;

    FooterMenuClickListener(FooterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_footermenu_style:
                // Shows the style panel and hides the menu list and the add button. It also swaps
                // the two tab backgrounds so that the style tab is highlighted and the list tab is
                // not.
                activity.styleSetContainer.setVisibility(View.VISIBLE);
                activity.menuListView.setVisibility(View.GONE);
                activity.addButton.setVisibility(View.GONE);
                activity.styleContainer.setBackgroundResource(R.color.burlywood);
                activity.listContainer.setBackgroundResource(R.drawable.background_grid_item);
                break;
            case R.id.ll_footermenu_list:
                // The list tab goes through showMenuEditor with 1 instead of toggling views here.
                activity.showMenuEditor(1);
                break;
            case R.id.bt_save_bar_item_save:
                activity.saveSettings();
                break;
            case R.id.bt_save_bar_item_cancel:
                activity.finish();
                break;
        }
    }
}
