/*
 * Routes clicks on the lottery activity screen: the status button calls loadStatistics and cancel
 * finishes the activity; other views are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * 编辑栏点击监听器
 * 
 */
class LotteryActivityBarListener implements View.OnClickListener {
    final LotteryActivityActivity activity;

    LotteryActivityBarListener(LotteryActivityActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.bt_lottery_activity_status:
	    activity.loadStatistics();
	    break;
	case R.id.bt_save_bar_item_cancel:
	    activity.finish();
	    break;
	}
    }
}
