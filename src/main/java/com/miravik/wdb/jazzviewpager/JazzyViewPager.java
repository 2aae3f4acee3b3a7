package com.miravik.wdb.jazzviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager that animates page changes with a TransitionEffect, and keeps the object the adapter
 * made for each position so the page's view can be found again (setObjectForPosition /
 * findViewFromObject).
 */
public class JazzyViewPager extends ViewPager {

	private TransitionEffect effect;
	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
		setPageTransformer(false, effect == null ? null : new EffectTransformer());
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(Integer.valueOf(position), obj);
	}

	/**
	 * The child view the adapter matches with the object stored for the position, or null.
	 */
	public View findViewFromObject(int position) {
		Object obj = objects.get(Integer.valueOf(position));
		PagerAdapter adapter = getAdapter();
		if (obj == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * position is the page's place relative to the current one: 0 centered, -1 one page to the
	 * left, 1 one page to the right.
	 */
	private class EffectTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			switch (effect) {
			case CubeOut:
				// Turns around the edge it shares with its neighbour, up to 90 degrees.
				if (position <= -1 || position >= 1) {
					page.setRotationY(0);
				} else {
					page.setPivotX(position < 0 ? page.getWidth() : 0);
					page.setPivotY(page.getHeight() * 0.5f);
					page.setRotationY(90f * position);
				}
				break;
			default:
				break;
			}
		}
	}
}
