/*
 * Keeps one process-wide list of registered activities plus the application context of the first
 * one registered. restart opens the splash screen in a new task and then finishes every listed
 * activity; exitApp finishes them without opening anything.
 */
package com.miravik.wdb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.miravik.wdb.ui.SplashActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用程序Activity管理类：登记打开的Activity，用于重启和退出程序。
 * It also keeps the application context of the first registered activity, which SharedPrefs reads.
 */
public class AppManager {

	private static AppManager instance;

	private List<Activity> activities = new ArrayList<Activity>();

	private Context context;

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 登记Activity
	 */
	public void addActivity(Activity activity) {
		// The context is taken only once, from the first activity registered; later calls keep it.
		if (context == null) {
			context = activity.getApplicationContext();
		}
		// Entries already finishing are pruned before adding, so the list does not keep growing
		// with closed screens.
		Iterator<Activity> it = activities.iterator();
		while (it.hasNext()) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

	/**
	 * 重启程序：重新打开启动页，并关闭已登记的Activity
	 */
	public void restart(Context context) {
		Intent intent = new Intent(context, SplashActivity.class);
		// NEW_TASK is required when the given context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		exitApp();
	}

	/**
	 * 关闭所有已登记的Activity
	 */
	public void exitApp() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing the list keeps a later exitApp call from finishing the same activities again.
		activities.clear();
	}

	/**
	 * 退出程序
	 */
	public void exitApp(Context context) {
		exitApp();
	}
}
