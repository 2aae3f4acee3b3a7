package com.miravik.wdb.ui;

import android.widget.RadioGroup;

/**
 * 底部单选按钮切换对应的Tab
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final HomeActivity homeActivity;

	TabCheckedListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	/**
	 * The buttons stand in the group in the order of the tabs added in setupTabs (switchToTab
	 * clicks child i for tab i), so the checked button's position is the tab to show.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		homeActivity.tabHost.setCurrentTab(index);
	}
}
