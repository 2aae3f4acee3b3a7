/*
 * Runnable that, when run, hands control to the splash activity's checkLoginAndGo.
 */
package com.miravik.wdb.ui;

/**
 * 启动页执行的任务
 */

class SplashRunnable implements Runnable {

	final SplashActivity activity;

	SplashRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkLoginAndGo();
	}

}
