// Stand-in for the Baidu AutoUpdate SDK (com.baidu.autoupdatesdk): only the members this app calls.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

	/** Called on the main thread when the update check has finished. */
	void onCheckComplete();
}
