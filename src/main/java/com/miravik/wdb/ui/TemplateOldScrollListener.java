/*
 * Loads and recycles template images in the older waterfall as the scroll view moves, comparing
 * the bottom offsets held in columnItems with the scroll position. On each scroll the measured
 * height of the scroll view is stored in activity.pendingCount and used as the screen unit, and
 * colCount bounds the column loop. Scrolling down past two screens moves firstItemIds on to load
 * views within three screens below, and moves columnHeights on to recycle views more than two
 * screens above; scrolling up reverses both. onBottomReached loads the next page.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;

import com.miravik.wdb.widgets.ImageFlowView;
import com.miravik.wdb.widgets.LazyScrollCallback;

class TemplateOldScrollListener implements LazyScrollCallback {

	final TemplateActivity_old activity;
	
	TemplateOldScrollListener(TemplateActivity_old activity){
		this.activity = activity;
	}
	
	@Override
	public void onTopReached() {
	}

	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		activity.pendingCount = activity.scrollView
				.getMeasuredHeight();

		// 判断滚动的距离，超过2屏加载更多和回收图片
		if (t > oldt) {
			// Example: with a measured height of 700, work starts once t passes 1400, and a view
			// is loaded when its bottom is at most 2100 + t.
			if (t > (activity.pendingCount * 2)) {
				for (int i = 0; i < activity.colCount; i++) {
					LinearLayout column = activity.columns
							.get(i);

					// 根据当前滚动距离，判断可见的第一张和最后一张图片，加载第一张和最后一张图片
					if (activity.columnItems[i] != null) {
						// Math.min keeps the index at most lastItemIds, so at the end of a column
						// the last view is loaded again and firstItemIds does not move.
						if ((!activity.columnItems[i].isEmpty())
								&& (activity.columnItems[i]
										.get(Math.min(
												activity.firstItemIds[i] + 1,
												activity.lastItemIds[i])) <= (activity.pendingCount * 3 + t))) {
							((ImageFlowView) activity.columns
									.get(i)
									.getChildAt(
											Math.min(
													activity.firstItemIds[i] + 1,
													activity.lastItemIds[i])))
									.loadImage();
							activity.firstItemIds[i] = Math.min(
									activity.firstItemIds[i] + 1,
									activity.lastItemIds[i]);

						}

						if ((!activity.columnItems[i].isEmpty())
								&& (activity.columnItems[i]
										.get(activity.columnHeights[i]) < (t - activity.pendingCount * 2))) {
							// The index is read before the increment, so columnHeights[i] moves on
							// to the next view to recycle.
							int idx = activity.columnHeights[i];
							activity.columnHeights[i]++;
							((ImageFlowView) column
									.getChildAt(idx)).recycleImage();
						}
					}
				}
			}
		} else {
			for (int i = 0; i < activity.colCount; i++) {
				LinearLayout column = activity.columns.get(i);

				if (activity.columnItems[i] != null) {
					// When scrolling up, a view whose bottom is more than three screens below t is
					// recycled and firstItemIds steps back by one.
					if ((!activity.columnItems[i].isEmpty())
							&& (activity.columnItems[i]
									.get(activity.firstItemIds[i]) > (activity.pendingCount * 3 + t))) {
						((ImageFlowView) column
								.getChildAt(activity.firstItemIds[i]))
								.recycleImage();
						activity.firstItemIds[i]--;
					}

					// Math.max stops the index at 0, so columnHeights[i] does not go negative, and
					// at 0 the first view is loaded again.
					if ((!activity.columnItems[i].isEmpty())
							&& (activity.columnItems[i]
									.get(Math.max(activity.columnHeights[i] - 1,
											0)) >= (t - activity.pendingCount * 2))) {
						((ImageFlowView) column.getChildAt(Math
								.max(activity.columnHeights[i] - 1, 0)))
								.loadImage();
						activity.columnHeights[i] = Math
								.max(activity.columnHeights[i] - 1, 0);
					}
				}
			}
		}
	}

	@Override
	public void onMiddleReached() {

	}

	@Override
	public void onBottomReached() {
		activity.loadNextPage();
	}

}
