package com.miravik.wdb.ui;

class BannerPageChangeListener implements android.support.v4.view.cn {

    final IndexActivity activity;
    
    BannerPageChangeListener(IndexActivity activity){
        this.activity = activity;
    }
    @Override
    public void b(int state) {
        
    }

    @Override
    public void a(int position, float positionOffset,
            int positionOffsetPixels) {
        
    }

    /**
     * Only this callback does work: it passes the new position to refreshBannerDot.
     */
    @Override
    public void a(int position) {
        activity.refreshBannerDot(position);
    }

}
