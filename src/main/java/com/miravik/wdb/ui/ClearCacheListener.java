/*
 * Deletes the app's temporary folder, then restarts the app through AppManager, passing the
 * application context rather than the activity itself.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

import com.miravik.wdb.AppManager;
import com.miravik.wdb.net.AppStorage;

class ClearCacheListener implements DialogInterface.OnClickListener {
	final HomeActivity homeActivity;

	ClearCacheListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppStorage.clearTempFolder();
		AppManager.getInstance().restart(homeActivity.getApplicationContext());
	}
}
