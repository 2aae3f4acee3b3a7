/*
 * Sends every click on the add button to the activity's chooseSource, ignoring which view was
 * clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

/**
 * 添加按钮点击监听器
 * 
 */
class LotteryListAddListener implements View.OnClickListener {
    final LotteryListActivity activity;

    LotteryListAddListener(LotteryListActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	activity.chooseSource();
    }
}
