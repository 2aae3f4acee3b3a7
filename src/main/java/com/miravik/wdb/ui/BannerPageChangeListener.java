/*
 * Connects the IndexActivity banner pager to its page indicator.
 */
package com.miravik.wdb.ui;

class BannerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final IndexActivity activity;
    
    BannerPageChangeListener(IndexActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        
    }

    /**
     * Only this callback does work: it passes the new position to IndexActivity.showIndicator.
     */
    @Override
    public void onPageSelected(int position) {
        // The position is the newly selected page index as reported by ViewPager, passed on
        // unchanged.
        IndexActivity.showIndicator(activity, position);
    }

}
