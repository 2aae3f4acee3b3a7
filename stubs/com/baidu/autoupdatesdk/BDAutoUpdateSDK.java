// Stand-in for the Baidu AutoUpdate SDK (com.baidu.autoupdatesdk): only the members this app calls.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks for a newer version of the app. There is no update service here, so the answer is
 * always that there is no update: the callback is told the check finished, on the main thread,
 * and no update UI is shown.
 */
public class BDAutoUpdateSDK {

	public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCheckComplete();
			}
		});
	}
}
