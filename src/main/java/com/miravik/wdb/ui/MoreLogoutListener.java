/*
 * Logout confirmation handler. It first clears the app's temporary folder through AppStorage, then
 * asks AppManager to exit the app, passing the application context rather than the activity
 * itself.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

import com.miravik.wdb.AppManager;
import com.miravik.wdb.net.AppStorage;

/**
 * <p>点击退出的事件处理</p>
 * <br>实现接口DialogInterface.OnClickListener
 * 
 * @see #onClick
 * 
 */
class MoreLogoutListener implements DialogInterface.OnClickListener {
	
	final MoreActivity activity;
	
	MoreLogoutListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppStorage.clearTempFolder();
		AppManager.getInstance().exitApp(activity.getApplicationContext());
	}

}
