/*
 * Serves a fixed list of prebuilt views to a pager. Each page object is the view itself: it is
 * added to the pager when instantiated and removed when destroyed, and no state is saved.
 */
package com.miravik.wdb.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List views;

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it change getCount; a null
	 * list becomes an empty one.
	 */
	public ViewPagerAdapter(Context context, List views) {
		if (views != null) {
			this.views = views;
		} else {
			this.views = new ArrayList();
		}
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) views.get(arg1));
		return views.get(arg1);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) views.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, so the pager drops and recreates every page on
		// notifyDataSetChanged.
		return -2;
	}
}
