/*
 * Switches the notice list between two tabs. Each tab clears the loaded notices, resets to page 1,
 * sets noticeType to 0 or 1, highlights itself while resetting the other tab's background, and
 * requests the first page.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class NoticeListTabClickListener implements View.OnClickListener {
		
	final NoticeListActivity activity;
	
	NoticeListTabClickListener(NoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
			case R.id.ll_notice_all:
				
				// Clearing first is needed because the response listener appends each page to
				// notices.
				activity.notices.clear();
				activity.page = 1;
				activity.noticeType = 0;
				activity.allTab.setBackgroundResource(R.color.burlywood);
				activity.myTab.setBackgroundResource(R.drawable.background_grid_item);
				activity.loadNotices();
				break;
			
			case R.id.ll_notice_my:
				
				activity.notices.clear();
				activity.page = 1;
				activity.noticeType = 1;
				activity.myTab.setBackgroundResource(R.color.burlywood);
				activity.allTab.setBackgroundResource(R.drawable.background_grid_item);
				activity.loadNotices();
				break;
		}
	}
	
}
