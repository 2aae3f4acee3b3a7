package com.miravik.wdb.ui;

import android.view.animation.Animation;

/**
 * 启动页加载动画监听
 */
class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * The splash goes on from SplashVersionTask, which calls startSplashDelay once the version
	 * check succeeds (and stays on a failed check). Starting the next screen here as well would
	 * open it twice, or pass a failed check, so the end of the animation starts nothing.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
