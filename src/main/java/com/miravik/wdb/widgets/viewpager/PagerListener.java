/*
 * Adds no methods and only gives the ViewPager page-change callbacks a type in this package.
 */
package com.miravik.wdb.widgets.viewpager;

import android.support.v4.view.ViewPager;

public interface PagerListener extends ViewPager.OnPageChangeListener {
}
