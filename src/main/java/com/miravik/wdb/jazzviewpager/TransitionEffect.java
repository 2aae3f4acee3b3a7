package com.miravik.wdb.jazzviewpager;

/**
 * 广告页切换效果 (JazzyViewPager.setTransitionEffect)
 */
public enum TransitionEffect {
	/** Pages turn like the outer faces of a cube. */
	CubeOut
}
