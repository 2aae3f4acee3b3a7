/*
 * Drives PaySettingActivity's choice between two pay field sets and its save bar. Choosing the
 * "new" tile highlights it, shows the merchant id and API key fields and sets wxVersion to "0".
 * Choosing "old" highlights that tile, shows the app id, partner id, partner key and pay sign key
 * fields and sets wxVersion to "1". Save calls submitSettings and cancel finishes the activity.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class PaySettingClickListener implements View.OnClickListener {
	final PaySettingActivity activity;
	
	PaySettingClickListener(PaySettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pay_setting_new:
			activity.newTypeLayout.setBackgroundResource(R.color.burlywood);
			activity.oldTypeLayout.setBackgroundResource(R.drawable.background_grid_item);
			activity.mchIdLayout.setVisibility(View.VISIBLE);
			activity.apiKeyLayout.setVisibility(View.VISIBLE);
			activity.appIdLayout.setVisibility(View.GONE);
			activity.partnerIdLayout.setVisibility(View.GONE);
			activity.partnerKeyLayout.setVisibility(View.GONE);
			activity.paySignKeyLayout.setVisibility(View.GONE);
			// The two branches mirror each other: each shows its own fields and hides the other's,
			// so switching back and forth leaves no stray field visible.
			activity.wxVersion = "0";
			break;
		case R.id.ll_pay_setting_old:
			activity.oldTypeLayout.setBackgroundResource(R.color.burlywood);
			activity.newTypeLayout.setBackgroundResource(R.drawable.background_grid_item);
			activity.appIdLayout.setVisibility(View.VISIBLE);
			activity.partnerIdLayout.setVisibility(View.VISIBLE);
			activity.partnerKeyLayout.setVisibility(View.VISIBLE);
			activity.paySignKeyLayout.setVisibility(View.VISIBLE);
			activity.mchIdLayout.setVisibility(View.GONE);
			activity.apiKeyLayout.setVisibility(View.GONE);
			activity.wxVersion = "1";
			break;
		case R.id.bt_save_bar_item_save:
			activity.submitSettings();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}
	
}
