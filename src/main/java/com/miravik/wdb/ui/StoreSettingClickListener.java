/*
 * Routes clicks on the store settings screen to its activity by view id: preview, restore the
 * default template, save the settings, or close on cancel. Any other id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * 点击事件监听器
 */
class StoreSettingClickListener implements View.OnClickListener {
	
	final StoreSettingActivity activity;
	
	StoreSettingClickListener(StoreSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.bt_store_setting_yl:
				this.activity.preview();
				break;
			case R.id.bt_store_setting_hfmrmb:
				this.activity.setDefaultTemplate();
				break;
			case R.id.bt_save_bar_item_save:
				this.activity.saveSettings();
				break;
			case R.id.bt_save_bar_item_cancel:
				this.activity.finish();
				break;
			default:
				break;
		}
	}
}
