/*
 * Message handler for the old waterfall template screen. what 90 passes a template URL to
 * onTemplateSelected, and 80 is ignored. 1 adds a loaded item view to the column chosen by
 * minIndexOf over the column heights. 2 rebuilds the scroll content and reloads from page zero,
 * and 3 ends the pull-to-refresh.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.miravik.wdb.R;
import com.miravik.wdb.widgets.ImageFlowView;

class FooterMenuOldHandler extends Handler {

	final FooterMenuTemplateActivity_old activity;
	
	FooterMenuOldHandler(FooterMenuTemplateActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		if (what == 90) {
			String url = (String)msg.obj;
			activity.onTemplateSelected(url);
		} else if (what != 80) {
			// For every value other than 90 and 80, obj is cast to ImageFlowView and arg2 is read,
			// even for 2 and 3, which do not use them.
			ImageFlowView addView = (ImageFlowView) msg.obj;

			int addHeight = msg.arg2;

			int minIndex = FooterMenuTemplateActivity_old.minIndexOf(activity, activity.columnCounts);

			switch (msg.what) {
			case 1:
				// The column height grows by the item height and the column's item counter goes
				// up. columnItems then maps that item number to the column's new bottom edge, and
				// the scroll listener compares these edges with the scroll offset.
				activity.columnCounts[minIndex] += addHeight;
				addView.setColumnIndex(minIndex);
				activity.columnLayouts.get(minIndex).addView(addView);
				activity.columnItemIds[minIndex]++;
				activity.columnItems[minIndex].put(activity.columnItemIds[minIndex], activity.columnCounts[minIndex]);
				activity.columnRowIds[minIndex] = activity.columnItemIds[minIndex];
				break;
			case 2:
				activity.scrollView.removeAllViews();
				LinearLayout content = new LinearLayout(activity.context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				content.setOrientation(LinearLayout.HORIZONTAL);
				content.setId(R.id.waterfall_container);
				content.setLayoutParams(params);
				activity.scrollView.addView(content);
				activity.pageNumber = 0;
				activity.itemCounter = 0;
				// Columns are re-initialised before loadMore, so the refreshed items go into empty
				// columns inside the new container.
				activity.initColumns();
				activity.loadMore();
				break;
			case 3:
				activity.refreshView.finishRefresh();
				break;

			}
		}
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		return super.sendMessageAtTime(msg, uptimeMillis);
	}

}
