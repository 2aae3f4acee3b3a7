/*
 * Supplies IndexActivity's prebuilt banner views to its JazzyViewPager, one page per entry of
 * bannerImages. uniqueItems holds the positions currently attached, as strings, so each view is
 * loaded from its URL and added to the container only once until destroyItem detaches it. Every
 * call also registers the view with the pager through setObjectForPosition.
 */
package com.miravik.wdb.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.miravik.wdb.jazzviewpager.OutlineContainer;
import com.miravik.wdb.net.ImageLoader;

//广告页的Adapter
public class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {

    final IndexActivity activity;
    
    public BannerPagerAdapter(IndexActivity activity){
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        // The count comes from bannerImages, yet instantiateItem also indexes bannerImageUrls by
        // position, so that list must be at least as long.
        return activity.bannerImages.length;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        if (!activity.uniqueItems.contains("" + position)) {
            //第一次和后面轮回都会调此处  
            ImageLoader.getInstance().displayImageNoSize(activity.bannerImages[position], (String) activity.bannerImageUrls.get(position));
            activity.uniqueItems.add("" + position);
            ((ViewPager) container).addView(activity.bannerImages[position], 0);
        }

        // This runs on every call, including for positions already attached.
        activity.bannerPager.setObjectForPosition(activity.bannerImages[position], position);
        return activity.bannerImages[position];
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.bannerPager.findViewFromObject(position));
        // Removing the key lets the next instantiateItem for this position reload the image and
        // re-add the view.
        activity.uniqueItems.remove("" + position);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // For an OutlineContainer page the match is against its first child, because
        // instantiateItem returns the bare image view.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == object;
        } else {
            return view == object;
        }

    }

}
