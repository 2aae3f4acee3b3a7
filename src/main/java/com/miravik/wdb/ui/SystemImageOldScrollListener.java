/*
 * Loads and recycles images in the older waterfall as the scroll view moves, using columnItems,
 * whose per-column maps hold each view's bottom offset. On each scroll the measured height of the
 * scroll view is stored in activity.colCount and used as the screen unit. Scrolling down past two
 * screens moves firstItemIds on to load the next view within three screens below, and moves
 * columnHeights on to recycle views more than two screens above; scrolling up reverses both steps.
 * onBottomReached asks the activity for the next page.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;

import com.miravik.wdb.widgets.ImageFlowView;
import com.miravik.wdb.widgets.LazyScrollCallback;

class SystemImageOldScrollListener implements LazyScrollCallback {

	final SystemImageActivity_old activity;
	
	SystemImageOldScrollListener(SystemImageActivity_old activity){
		this.activity = activity;
	}
	
	@Override
	public void onTopReached() {
		
	}

	/**
	 * 根据滚动的位置，加载和卸载图片
	 */
	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		activity.colCount = activity.scrollView
				.getMeasuredHeight();

		// 判断滚动的距离，超过2屏加载更多和回收图片
		if (t > oldt) {
			// Example: with a measured height of 800, nothing happens until t exceeds 1600, and
			// the next view is loaded once its bottom is at most 2400 + t.
			if (t > (activity.colCount * 2)) {
				for (int i = 0; i < activity.colCount2; i++) {
					LinearLayout column = activity.columns
							.get(i);

					// 根据当前滚动距离，判断可见的第一张和最后一张图片，加载第一张和最后一张图片
					if (activity.columnItems[i] != null) {
						// Math.min keeps the index from passing lastItemIds, so at the last view
						// that same view is loaded again and firstItemIds stays put.
						if ((!activity.columnItems[i].isEmpty())
								&& (activity.columnItems[i]
										.get(Math.min(
												activity.firstItemIds[i] + 1,
												activity.lastItemIds[i])) <= (activity.colCount * 3 + t))) {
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
										.get(activity.columnHeights[i]) < (t - activity.colCount * 2))) {
							// The index is taken before the increment, so columnHeights[i] moves
							// on to the next candidate for recycling.
							int idx = activity.columnHeights[i];
							activity.columnHeights[i]++;
							((ImageFlowView) column
									.getChildAt(idx)).recycleImage();
						}
					}

				}

			}
		} else {
			for (int i = 0; i < activity.colCount2; i++) {

				LinearLayout column = activity.columns.get(i);

				if (activity.columnItems[i] != null) {
					// When scrolling up, a view whose bottom lies more than three screens below t
					// is recycled and firstItemIds steps back by one.
					if ((!activity.columnItems[i].isEmpty())
							&& (activity.columnItems[i]
									.get(activity.firstItemIds[i]) > (activity.colCount * 3 + t))) {
						((ImageFlowView) column
								.getChildAt(activity.firstItemIds[i]))
								.recycleImage();
						activity.firstItemIds[i]--;
					}

					// Math.max stops at index 0, so columnHeights[i] does not go below zero, and
					// at 0 the first view is loaded again.
					if ((!activity.columnItems[i].isEmpty())
							&& (activity.columnItems[i]
									.get(Math.max(activity.columnHeights[i] - 1,
											0)) >= (t - activity.colCount * 2))) {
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
