/*
 * Limits the image waterfall's memory use by reloading images that near the viewport and recycling
 * those far from it, at most one step of each kind per column per scroll event. It reads and moves
 * per-column row indexes held on the activity, using columnData, which maps each row index to that
 * row's cumulative bottom height. Reaching the bottom requests the next page.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;

import com.miravik.wdb.widgets.LazyScrollCallback;
import com.miravik.wdb.widgets.ImageFlowView;

class MyImageFlowListener implements LazyScrollCallback {
	
	final MyImageActivity_old activity;
	
	MyImageFlowListener(MyImageActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onTopReached() {
	}

	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		
		// The viewport height is the unit for every distance: rows up to three viewports below the
		// top are kept loaded, rows more than two above it are recycled.
		activity.tempIndex = activity.scrollView.getMeasuredHeight();
		
		if (t > oldt) {
			
			// Example: viewport 800 and t 2000. The next row is reloaded if its bottom is at most
			// 4400, and the top loaded row is recycled if its bottom is under 400. Nothing happens
			// on a downward scroll until t passes two viewports.
			if (t > activity.tempIndex * 2) {
				
				for (int i = 0; i < activity.columnCount; i++) {
					LinearLayout childContainer = activity.columns.get(i);
					
					if (activity.columnData[i] != null && !activity.columnData[i].isEmpty()) {
						
						// Clamping to lastRowIndex keeps the index on an existing row once every
						// row has been reloaded.
						int height = activity.columnData[i].get(
								Math.min(activity.firstRowIndex[i] + 1, activity.lastRowIndex[i]));
						
						if (height <= activity.tempIndex * 3 + t) {
							((ImageFlowView) activity.columns.get(i).getChildAt(
									Math.min(activity.firstRowIndex[i] + 1, activity.lastRowIndex[i]))).reload();
							activity.firstRowIndex[i] = Math.min(activity.firstRowIndex[i] + 1, activity.lastRowIndex[i]);
						}
						
						// imageCounts[i] counts the rows recycled at the top, and also serves as
						// the index of the first row still loaded.
						if (activity.columnData[i].get(activity.imageCounts[i]) < t - activity.tempIndex * 2) {
							int lastHeight = activity.imageCounts[i];
							activity.imageCounts[i]++;
							((ImageFlowView) childContainer.getChildAt(lastHeight)).recycle();
						}
					}
				}
			}
		} else {

			for (int i = 0; i < activity.columnCount; i++) {
				LinearLayout childContainer = activity.columns.get(i);
				
                if (activity.columnData[i] != null && !activity.columnData[i].isEmpty()) {
                    // Scrolling up reverses both steps: the lowest loaded row is recycled once it
                    // drops below the keep range, and the row just above the recycled block is
                    // reloaded once it comes back in range.
                    int height = activity.columnData[i].get(activity.firstRowIndex[i]);
                    if (height > activity.tempIndex * 3 + t) {
                        ((ImageFlowView) childContainer.getChildAt(activity.firstRowIndex[i])).recycle();
                        activity.firstRowIndex[i]--;
                    }

                    height = activity.columnData[i].get(Math.max(activity.imageCounts[i] - 1, 0));
                    if (height >= t - activity.tempIndex * 2) {
                        ((ImageFlowView) childContainer.getChildAt(Math.max(activity.imageCounts[i] - 1, 0))).reload();
                        activity.imageCounts[i] = Math.max(activity.imageCounts[i] - 1, 0);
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
		
		activity.loadMore();
	}
}
