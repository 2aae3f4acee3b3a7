/*
 * Update-check callback from the auto-update SDK; onCheckComplete takes no action when the check
 * ends.
 */
package com.miravik.wdb.ui;

import com.baidu.autoupdatesdk.UICheckUpdateCallback;

class MoreUpdateCallback implements UICheckUpdateCallback{
	
	final MoreActivity activity;
	
	MoreUpdateCallback(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckComplete() {
		
	}
}
