/*
 * Lets touches pass to the banner only when there are at least two banner URLs.
 */
package com.miravik.wdb.ui;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener{

    final IndexActivity activity;
    
    BannerTouchListener(IndexActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the pager cannot be swiped with zero or one
        // banner.
        return activity.bannerImageUrls.size() == 0 || activity.bannerImageUrls.size() == 1;
    }
}
