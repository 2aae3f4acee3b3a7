/*
 * Launch screen that stores display metrics and the installed version code, starts the loading
 * animation, and runs SplashVersionTask. checkLoginAndGo picks the next screen from the stored
 * login flag and finishes the splash so it drops off the back stack. startSplashDelay posts a
 * SplashRunnable half a second later on the current thread's looper.
 */
package com.miravik.wdb.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.RequestQueueHolder;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

/**
 * 启动页Activity
 * 
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Set from the package info in onCreate; it falls back to 1 if that lookup throws.
	 */
	public static int versionCode = 0;
	public static int launchMode = 2;
	
	String cacheKeyOne;
	String cacheKeyTwo;
	String cacheKeyThree;
	String cacheKeyFour;
	
	int pendingCount;

	private ImageView splashImage = null;
	
	final void startSplashDelay() {
		new Handler().postDelayed(new SplashRunnable(this), 500);
	}

	final void checkLoginAndGo() {
		String hasLogin = SharedPrefs.getPref(AppConfig.loginKey);
		// The flag matches "1" ignoring case; any other value, including null, opens the login
		// screen.
		if (hasLogin != null && hasLogin.equalsIgnoreCase("1")) {
			// User preferences are loaded into AppConfig.cache before the home screen starts.
			AppConfig.cache = SharedPrefs.getUserPrefs();
			openActivity(HomeActivity.class);
		} else {
			openActivity(LoginActivity.class);
		}
		// The transition is set right after the start call, and finish then removes the splash
		// from the back stack.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		finish();
	}

	protected void initViews() {
		splashImage = (ImageView) findViewById(R.id.splash_loading_item);
	}

	protected void startAnimation() {
		Animation splashAnim = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
		splashAnim.setAnimationListener(new SplashAnimationListener(this));
		splashImage.setAnimation(splashAnim);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The default display's density and pixel sizes are stored in AppConfig.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.imageScale = dm.density;
		AppConfig.imageMaxWidth = dm.heightPixels;
		AppConfig.imageMaxHeight = dm.widthPixels;

		handler = new Handler(getMainLooper());

		// initViews must come first, because startAnimation attaches the animation to the image
		// that initViews looks up.
		initViews();
		startAnimation();
		RequestQueueHolder.initInstance(this);

		// 获取本地版本
		try {
			PackageInfo packageinfo = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageinfo.versionCode;
			SharedPrefs.putPref("localVersion", versionCode + "");
			AppConfig.setLocalVersion(versionCode + "");
		} catch (Exception e) {
			e.printStackTrace();
			// On failure nothing is written to prefs or AppConfig; only the static field gets 1.
			versionCode = 1;
		}

		SplashVersionTask task = new SplashVersionTask(this);
		task.execute();
	}

}
