/*
 * Routes clicks on the lottery detail form: save submits it through saveForm, cancel finishes the
 * activity, and the tip row shows its explanation through showTip.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * 编辑栏点击监听器
 * 
 */
class LotteryDetailBarListener implements View.OnClickListener {
    final LotteryDetailActivity activity;

    LotteryDetailBarListener(LotteryDetailActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// 保存
	case R.id.bt_save_bar_item_save:
	    activity.saveForm();
	    break;
	// 取消
	case R.id.bt_save_bar_item_cancel:
	    activity.finish();
	    break;
	case R.id.ll_lottery_detail_tip_yjhdrs:
	    // 说明
	    activity.showTip();
	    break;
	}
    }
}
