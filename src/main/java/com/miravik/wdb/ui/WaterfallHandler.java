/*
 * Updates IconImageActivity_old's waterfall image grid from messages. Message 90 returns an image
 * path through returnImage. Message 1 appends an ImageFlowView to the column picked by getColIndex
 * and records the column's new bottom offset. Message 2 clears the scroll view, adds a fresh
 * horizontal container, resets paging and loads the next page. Message 3 ends the refresh
 * animation.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.miravik.wdb.R;
import com.miravik.wdb.widgets.ImageFlowView;

class WaterfallHandler extends Handler{

    final IconImageActivity_old activity;
    
    WaterfallHandler(IconImageActivity_old activity){
        this.activity = activity;
    }
    
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        
        if(msg.what == 90){
            String path = (String)msg.obj;
            activity.returnImage(path);
        }else{
            // For every code except 90, obj is cast to an ImageFlowView, so codes 2 and 3 must
            // also carry one; for message 1, arg2 is that image's height.
            ImageFlowView iv = (ImageFlowView)msg.obj;
            int h = msg.arg2;
            // colIds holds each column's total height, from which getColIndex picks the target
            // column.
            int colIndex = activity.getColIndex(activity.colIds);
            switch(msg.what) 
            {
                case 1:    
                    // Example: a column 300 high that receives an image of height 120 grows to
                    // 420; colTops is then incremented, and colMaps maps that new value to 420.
                    activity.colIds[colIndex] = activity.colIds[colIndex] + h;
                    iv.setColumnIndex(colIndex);
                    ((LinearLayout)activity.columns.get(colIndex)).addView(iv);
                    activity.colTops[colIndex]++; 
                    activity.colMaps[colIndex].put(activity.colTops[colIndex], activity.colIds[colIndex]);
                    // colHeights2, the last loaded child per column, moves to the newest child so
                    // WaterfallScrollListener starts from it.
                    activity.colHeights2[colIndex] = activity.colTops[colIndex];
     
                    break;
    
                case 2:  
                    activity.scrollView.removeAllViews();
                    LinearLayout columnsBar = new LinearLayout(activity.context);
                    android.widget.LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);        
                    columnsBar.setOrientation(LinearLayout.HORIZONTAL);
                    columnsBar.setId(R.id.waterfall_container);
                    columnsBar.setLayoutParams(layoutParams2);
                    activity.scrollView.addView(columnsBar);
                    // Paging counters restart before the container is rebuilt and the next page is
                    // requested.
                    activity.pageNo = 0;
                    activity.loadedCount = 0;
                    activity.initColumns();
                    // noMore is cleared here, undoing the true that ImageListLoadListener sets.
                    activity.noMore = false; 
                    activity.loadNextPage();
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
