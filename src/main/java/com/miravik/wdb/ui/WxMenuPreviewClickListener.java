/*
 * A view with a tag counts as a failure, and its tag text goes to activity.onLoadFailed; otherwise
 * save loads the preview and cancel finishes.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class WxMenuPreviewClickListener implements View.OnClickListener {
	final WxMenuPreviewActivity activity; 
	WxMenuPreviewClickListener(WxMenuPreviewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if(obj!=null){
			activity.onLoadFailed(obj.toString());
			return;
		}
		
		switch (v.getId()) {
		case R.id.bt_save_bar_item_save:
			activity.loadPreview();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}
}
