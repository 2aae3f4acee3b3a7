/*
 * Lazily reloads and recycles images in the older dish image waterfall as it scrolls, and requests
 * the next page at the bottom. For each of colCount columns, columnItems maps an image id to its
 * bottom edge. columnFirstIds and columnMaxY act as cursors that move forward on downward scrolls
 * and back on upward ones.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;

import com.miravik.wdb.widgets.ImageFlowView;
import com.miravik.wdb.widgets.LazyScrollCallback;

class DishImageSearchOldScrollListener implements LazyScrollCallback {

	final DishImageSearchActivity_old activity;
	
	DishImageSearchOldScrollListener(final DishImageSearchActivity_old activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrolled(int l, int t, int oldlx, int oldly) {
		// columnCount is overwritten with the viewport height and used as the distance unit; the
		// column loop bound is colCount. With a height of 800, reloads reach t+2400 and
		// recycling starts above t-1600.
		this.activity.columnCount = this.activity.scrollView
				.getMeasuredHeight();
		if (t > oldly) {
			// scrolling down: show images coming into range, recycle those far above
			if (t <= this.activity.columnCount * 2) {
				// Downward scrolls do nothing until the top has passed two view heights.
				return;
			}
			for (int i = 0; i < this.activity.colCount; i++) {
				final LinearLayout lyColumn = (LinearLayout) this.activity.columns
						.get(i);
				// Empty or missing columns are skipped, because the lookups below need an entry.
				if (this.activity.columnItems[i] == null
						|| this.activity.columnItems[i].isEmpty()) {
					continue;
				}
				// The image after columnFirstIds, capped at columnLastIds, is reloaded once its
				// bottom is within three heights below t, and the cursor advances onto it.
				if ((Integer) this.activity.columnItems[i].get(Math.min(
						this.activity.columnFirstIds[i] + 1,
						this.activity.columnLastIds[i])) <= t
						+ this.activity.columnCount * 3) {
					((ImageFlowView) ((LinearLayout) this.activity.columns
							.get(i)).getChildAt(Math.min(
							this.activity.columnFirstIds[i] + 1,
							this.activity.columnLastIds[i]))).reload();
					this.activity.columnFirstIds[i] = Math.min(
							this.activity.columnFirstIds[i] + 1,
							this.activity.columnLastIds[i]);
				}
				// The image at columnMaxY is recycled once its bottom is more than two heights
				// above t, and columnMaxY moves on by one; with height 800 and t 2000, that means
				// a bottom under 400.
				if ((Integer) this.activity.columnItems[i]
						.get(this.activity.columnMaxY[i]) < t
						- this.activity.columnCount * 2) {
					int offset = this.activity.columnMaxY[i]++;
					((ImageFlowView) lyColumn.getChildAt(offset)).recycle();
				}
			}

		} else {
			// scrolling up: recycle images far below, show those coming back into range
			for (int i = 0; i < this.activity.colCount; i++) {
				final LinearLayout lyColumn = (LinearLayout) this.activity.columns
						.get(i);
				if (this.activity.columnItems[i] == null
						|| this.activity.columnItems[i].isEmpty()) {
					continue;
				}
				// On upward scrolls, the image at columnFirstIds is recycled when its bottom lies
				// more than three heights below t, and the cursor steps back by one.
				if ((Integer) this.activity.columnItems[i]
						.get(this.activity.columnFirstIds[i]) > t
						+ this.activity.columnCount * 3) {
					((ImageFlowView) lyColumn
							.getChildAt(this.activity.columnFirstIds[i])).recycle();
					this.activity.columnFirstIds[i]--;
				}
				// The image before columnMaxY, floored at 0, is reloaded once its bottom is within
				// two heights above t, and columnMaxY moves back onto it.
				if ((Integer) this.activity.columnItems[i]
						.get(Math.max(this.activity.columnMaxY[i] - 1, 0)) >= t
						- this.activity.columnCount * 2) {
					((ImageFlowView) lyColumn.getChildAt(Math.max(
							this.activity.columnMaxY[i] - 1, 0))).reload();
					this.activity.columnMaxY[i] = Math.max(
							this.activity.columnMaxY[i] - 1, 0);
				}

			}
		}

	}

	@Override
	public void onTopReached() {

	}

	/**
	 * Reaching the bottom loads the next page; the top and middle callbacks are empty.
	 */
	@Override
	public void onBottomReached() {
		activity.loadNextPage();
	}

	@Override
	public void onMiddleReached() {

	}
}
