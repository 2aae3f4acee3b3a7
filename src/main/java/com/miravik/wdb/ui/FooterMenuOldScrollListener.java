/*
 * Scroll callback for the old waterfall screen. It loads and recycles item images column by column
 * as the offset moves, and calls loadMore when the bottom is reached. For each column, columnItems
 * maps an item number to that item's bottom edge, and columnItemIds is the item count.
 * columnRowIds and columnHeights are child indexes marking the lowest and highest loaded items.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;

import com.miravik.wdb.widgets.ImageFlowView;
import com.miravik.wdb.widgets.LazyScrollCallback;

class FooterMenuOldScrollListener implements LazyScrollCallback {

	final FooterMenuTemplateActivity_old activity;
	
	FooterMenuOldScrollListener(FooterMenuTemplateActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onTopReached() {
		
	}

	@Override
	public void onScrolled(int dx, int dy, int oldx, int oldy) {
		// This is re-read on every call, so the windows below are measured in screen heights.
		activity.pageCount = activity.scrollView.getMeasuredHeight();
		if (dy > oldy) {
			// 往下滚动
			if (dy > activity.pageCount * 2) {
				// 遍历瀑布流的所有列
				for (int c = 0; c < activity.columnTotal; c++) {
					LinearLayout lay = activity.columnLayouts.get(c);
					// 此列没有ItemView
					if (activity.columnItems[c] == null || activity.columnItems[c].isEmpty()) {
						continue;
					}
					// Scrolling down past two screens, the next item is loaded once its bottom is
					// within three screens below the offset. The top item is recycled once its
					// bottom lies more than two screens above. Example with an 800 screen and
					// offset 2000: an item loads if its bottom is at most 4400 and is recycled if
					// its bottom is below 400.
					if (activity.columnItems[c].get(Math.min(activity.columnRowIds[c] + 1, activity.columnItemIds[c])) <= dy + activity.pageCount * 3) {
						ImageFlowView itemView = (ImageFlowView) activity.columnLayouts.get(c).getChildAt(Math.min(activity.columnRowIds[c] + 1, activity.columnItemIds[c]));
						itemView.loadImage();
						activity.columnRowIds[c] = Math.min(activity.columnRowIds[c] + 1, activity.columnItemIds[c]);
					}
					if(activity.columnItems[c].get(activity.columnHeights[c])<dy-activity.pageCount*2){
						ImageFlowView itemView = (ImageFlowView) lay.getChildAt(activity.columnHeights[c]++);
						itemView.recycleImage();
					}
				}
			}
		} else {
			// 遍历瀑布流的所有列
			for (int c = 0; c < activity.columnTotal; c++) {
				LinearLayout lay = activity.columnLayouts.get(c);
				// 此列没有ItemView
				if (activity.columnItems[c] == null || activity.columnItems[c].isEmpty()) {
					continue;
				}
				// Scrolling up mirrors this. The lowest loaded item is recycled when its bottom is
				// more than three screens below the offset, and the item above the top one reloads
				// when its bottom is no more than two screens above.
				if(activity.columnItems[c].get(activity.columnRowIds[c]) > dy + activity.pageCount * 3){
					ImageFlowView itemView = (ImageFlowView) lay.getChildAt(activity.columnRowIds[c]);
					itemView.recycleImage();
					activity.columnRowIds[c]--;
				}
				if(activity.columnItems[c].get(Math.max(activity.columnHeights[c] - 1, 0))>=dy-activity.pageCount*2){
					int currentId = Math.max(activity.columnHeights[c] - 1, 0);
					ImageFlowView itemView = (ImageFlowView) lay.getChildAt(currentId);
					itemView.loadImage();
					activity.columnHeights[c] = currentId;
				}
					
			}
		}
	}

	@Override
	public void onMiddleReached() {
		
	}

	@Override
	public void onBottomReached() {
		// Reaching the bottom asks the activity for the next batch of items.
		activity.loadMore();
	}

}
