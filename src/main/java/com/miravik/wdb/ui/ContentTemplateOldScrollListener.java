/*
 * Lazily reloads and recycles images in the older template waterfall as it scrolls, and requests
 * the next page at the bottom. For each column, columnMaps gives each image id's bottom edge.
 * firstIds and columnOffsets are cursors into that map that move forward on downward scrolls and
 * back on upward ones. Distances are multiples of the scroll view's height, which is stored in
 * pendingCount on every scroll.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;

import com.miravik.wdb.widgets.ImageFlowView;
import com.miravik.wdb.widgets.LazyScrollCallback;

class ContentTemplateOldScrollListener implements LazyScrollCallback {

	final ContentTemplateActivity_old activity;
	
	ContentTemplateOldScrollListener(final ContentTemplateActivity_old activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrolled(int l, int t, int oldlx, int oldly) {
		this.activity.pendingCount = this.activity.scrollView
				.getMeasuredHeight();
		if (t > oldly) {
			// scrolling down: show images coming into range, recycle those far above
			if (t <= this.activity.pendingCount * 2) {
				// Downward scrolls do nothing until the top has passed two view heights; with a
				// height of 800, that means t above 1600.
				return;
			}
			for (int i = 0; i < this.activity.columnCount; i++) {
				final LinearLayout lyColumn = (LinearLayout) this.activity.columns
						.get(i);
				// Columns with no recorded heights are skipped, because every lookup below needs a
				// map entry.
				if (this.activity.columnMaps[i] == null
						|| this.activity.columnMaps[i].isEmpty()) {
					continue;
				}
				// The image after firstIds, capped at lastIds, is reloaded once its bottom is
				// within three heights below t, and the cursor advances onto it; with height 800
				// and t 2000, that means a bottom of at most 4400.
				if ((Integer) this.activity.columnMaps[i].get(Math.min(
						this.activity.firstIds[i] + 1,
						this.activity.lastIds[i])) <= t
						+ this.activity.pendingCount * 3) {
					((ImageFlowView) ((LinearLayout) this.activity.columns
							.get(i)).getChildAt(Math.min(
							this.activity.firstIds[i] + 1,
							this.activity.lastIds[i]))).reload();
					this.activity.firstIds[i] = Math.min(
							this.activity.firstIds[i] + 1,
							this.activity.lastIds[i]);
				}
				// The image at columnOffsets is recycled once its bottom lies more than two
				// heights above t, under 400 in the same example, and the cursor moves on by one.
				if ((Integer) this.activity.columnMaps[i]
						.get(this.activity.columnOffsets[i]) < t
						- this.activity.pendingCount * 2) {
					int offset = this.activity.columnOffsets[i]++;
					((ImageFlowView) lyColumn.getChildAt(offset)).recycle();
				}
			}

		} else {
			// scrolling up: recycle images far below, show those coming back into range
			for (int i = 0; i < this.activity.columnCount; i++) {
				final LinearLayout lyColumn = (LinearLayout) this.activity.columns
						.get(i);
				if (this.activity.columnMaps[i] == null
						|| this.activity.columnMaps[i].isEmpty()) {
					continue;
				}
				// On upward scrolls, the image at firstIds is recycled when its bottom is more
				// than three heights below t, and firstIds steps back by one.
				if ((Integer) this.activity.columnMaps[i]
						.get(this.activity.firstIds[i]) > t
						+ this.activity.pendingCount * 3) {
					((ImageFlowView) lyColumn
							.getChildAt(this.activity.firstIds[i])).recycle();
					this.activity.firstIds[i]--;
				}
				// The image before columnOffsets, floored at 0, is reloaded once its bottom is no
				// more than two heights above t, and the cursor moves back onto it.
				if ((Integer) this.activity.columnMaps[i]
						.get(Math.max(this.activity.columnOffsets[i] - 1, 0)) >= t
						- this.activity.pendingCount * 2) {
					((ImageFlowView) lyColumn.getChildAt(Math.max(
							this.activity.columnOffsets[i] - 1, 0))).reload();
					this.activity.columnOffsets[i] = Math.max(
							this.activity.columnOffsets[i] - 1, 0);
				}

			}
		}

	}

	@Override
	public void onTopReached() {

	}

	/**
	 * Reaching the bottom requests the next page; the top and middle callbacks do nothing.
	 */
	@Override
	public void onBottomReached() {
		activity.loadNextPage();
	}

	@Override
	public void onMiddleReached() {

	}
}
