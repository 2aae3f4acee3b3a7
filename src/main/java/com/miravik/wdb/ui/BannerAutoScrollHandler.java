/*
 * Keeps the IndexActivity banner pager advancing one page every 3000 ms by having message 1
 * re-post itself, wrapping from the last banner URL back to the first.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miravik.wdb.jazzviewpager.JazzyViewPager;

class BannerAutoScrollHandler extends Handler{
    
    final IndexActivity activity;
    
    BannerAutoScrollHandler(IndexActivity activity,Looper looper){
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
            case 1://Banner 自动滚动玩法功能
                int currentIndex = activity.bannerPager.getCurrentItem();
                
                //如果当前是最后一个，那就回滚到第一个
                if(currentIndex == activity.bannerImageUrls.size() - 1){
                    currentIndex = -1;
                }
                JazzyViewPager pager = activity.bannerPager;
                pager.setCurrentItem(currentIndex + 1);
                
                // Scrolling continues as long as message 1 keeps being re-posted to
                // activity.handler; removing message 1 there stops it.
                activity.handler.sendEmptyMessageDelayed(1, 3000);
                break;
        }
    }

}
