/*
 * Click handler that only shows a fixed toast on the search screen; the clicked view is not used.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.net.UiUtil;

class FeatureNotOpenListener implements View.OnClickListener {
 	final SearchActivity activity;
	FeatureNotOpenListener(SearchActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(View view) {
    	UiUtil.showToast(this.activity, "亲，该功能暂未开放");
    }
}
