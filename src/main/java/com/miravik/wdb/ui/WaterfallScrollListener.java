/*
 * Saves memory in the waterfall by recycling image views far from the viewport and reloading them
 * as they come back into range. For each column, colHeights1 is the first loaded child,
 * colHeights2 the last, and colMaps gives each child's bottom offset. Scrolling down past two
 * screen heights reloads the next child within three screens below and recycles the top child once
 * it is over two screens above; scrolling up does the reverse. Reaching the bottom loads the next
 * page.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;

import com.miravik.wdb.widgets.ImageFlowView;
import com.miravik.wdb.widgets.LazyScrollCallback;

class WaterfallScrollListener implements LazyScrollCallback{

    final IconImageActivity_old activity;
    
    WaterfallScrollListener(IconImageActivity_old activity){
        this.activity = activity;
    }
    
    @Override
    public void onTopReached() {
            
    }
    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
    	
    	// colWidthIndex is reused to hold the viewport height, measured again on every scroll.
    	activity.colWidthIndex = activity.scrollView.getMeasuredHeight();
    	if(t > oldt){
    		if(t > activity.colWidthIndex * 2){
    			for(int i= 0 ; i < activity.colCount; i++){
    				LinearLayout ll = (LinearLayout)activity.columns.get(i);
    				// Columns with no recorded offsets are skipped.
    				if(activity.colMaps[i] == null || activity.colMaps[i].isEmpty())
						continue;
    				// Math.min caps the index at colTops so it never passes the last child.
    				// Example: with a height of 800 and t at 2000, the next child is reloaded if
    				// its bottom is at most 4400.
    				if((Integer) activity.colMaps[i].get( (int)(Math.min(activity.colHeights2[i] + 1, activity.colTops[i]))) <= (activity.colWidthIndex * 3 + t )){
                      ((ImageFlowView)((LinearLayout)activity.columns.get(i)).getChildAt((int)(Math.min(activity.colHeights2[i] + 1, activity.colTops[i])))).reload();
                      activity.colHeights2[i] = (int)(Math.min(activity.colHeights2[i] + 1, activity.colTops[i]));
    				}
    				// Same example: the first loaded child is recycled once its bottom is above
    				// 400, which is t minus 1600.
    				if((Integer) activity.colMaps[i].get(activity.colHeights1[i]) < (t - activity.colWidthIndex * 2)){
                  	  int h = activity.colHeights1[i];
                  	  activity.colHeights1[i]++;
                  	  ((ImageFlowView)ll.getChildAt(h)).recycle();
                  }
    			}
                   
    		}
    	}else{
    		for(int i= 0 ; i < activity.colCount; i++){
    			LinearLayout ll = (LinearLayout)activity.columns.get(i);
    			if(activity.colMaps[i] == null || activity.colMaps[i].isEmpty())
						continue;
    			// Scrolling up, the last loaded child is recycled once its bottom lies more than
    			// three screens below t.
    			if((Integer) activity.colMaps[i].get(activity.colHeights2[i]) > (activity.colWidthIndex * 3 + t)){
    				((ImageFlowView)ll.getChildAt(activity.colHeights2[i])).recycle();
    				activity.colHeights2[i] --;
    			}
                   // Math.max keeps the index at 0 or above, so the first child is reloaded at
                   // most at index 0.
                   if((Integer) activity.colMaps[i].get(Math.max(activity.colHeights1[i]-1,0)) >= (t - activity.colWidthIndex * 2)){
                	  ((ImageFlowView)ll.getChildAt(Math.max(activity.colHeights1[i]-1,0))).reload();
                	  activity.colHeights1[i] = (int)Math.max(activity.colHeights1[i]-1,0);
                   }
             }
    	}
    }
    @Override
    public void onMiddleReached() {

    }
    @Override
    public void onBottomReached() {
         // The bottom callback does not check noMore here before asking for the next page.
         activity.loadNextPage();
    }
}
