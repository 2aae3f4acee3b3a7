package com.miravik.wdb.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.miravik.wdb.jazzviewpager.OutlineContainer;
import com.miravik.wdb.net.ImageLoader;

//广告页的Adapter
public class BannerPagerAdapter extends android.support.v4.view.ap {

    final IndexActivity activity;
    
    public BannerPagerAdapter(IndexActivity activity){
        this.activity = activity;
    }
    
    @Override
    public int a() {
        return activity.bannerImages.length;
    }

    @Override
    public Object a(View container, int position) {

        // Positions are kept as strings; a view is loaded and added only if its position is not
        // already present.
        if (!activity.uniqueItems.contains("" + position)) {
            //第一次和后面轮回都会调此处  
            ImageLoader.getInstance().displayImageNoSize(activity.bannerImages[position], (String) activity.bannerImageUrls.get(position));
            activity.uniqueItems.add("" + position);
            ((ViewPager) container).addView(activity.bannerImages[position], 0);
        }

        activity.bannerPager.a(activity.bannerImages[position], position);
        return activity.bannerImages[position];
    }

    @Override
    public void a(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.bannerPager.d(position));
        // Dropping the position lets the next call for it reload the image and re-add the view.
        activity.uniqueItems.remove("" + position);

    }

    @Override
    public boolean a(View view, Object object) {
        // A wrapped page matches when its first child is the returned view.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == object;
        } else {
            return view == object;
        }

    }

}
