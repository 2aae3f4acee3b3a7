/*
 * Shows the input area for the chosen lottery type and blanks the other type's input and its id in
 * extras, so at most one of redpacketid and lotteryid stays set. Position 0 hides both areas and
 * blanks both, position 1 shows the red packet area, and every higher position shows the lottery
 * area.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 抽奖类型监听器
 */
class ResearchDetailsSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ResearchDetailsActivity activity;

	ResearchDetailsSpinnerListener(ResearchDetailsActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) { // 无抽奖
			activity.lotteryLayout.setVisibility(View.GONE);
			activity.redpacketLayout.setVisibility(View.GONE);

			activity.redpacketInput.setText("");
			activity.lotteryTitleInput.setText("");

			// 重置数据
			activity.extras.put("redpacketid", "");
			activity.extras.put("lotteryid", "");

		} else if (position == 1) { // 红包抽奖
			activity.lotteryLayout.setVisibility(View.GONE);
			activity.redpacketLayout.setVisibility(View.VISIBLE);

			// 重置数据
			activity.extras.put("lotteryid", "");
			activity.lotteryTitleInput.setText("");

		} else { // 其他抽奖
			activity.lotteryLayout.setVisibility(View.VISIBLE);
			activity.redpacketLayout.setVisibility(View.GONE);

			// 重置数据
			activity.extras.put("redpacketid", "");
			activity.redpacketInput.setText("");
		}
	}

	/**
	 * Nothing happens here, so the areas and extras keep the last selection's state.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
