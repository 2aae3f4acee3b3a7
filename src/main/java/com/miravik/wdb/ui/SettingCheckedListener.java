/*
 * Stores the settings screen's toggle switches as "1" or "0" string preferences. For the
 * auto-query switch it also shows or hides the time section and enables or disables the dependent
 * tssy switch. After every checked change, whichever button sent it, it marks the setting tip as
 * shown.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.miravik.wdb.R;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.SharedPrefs;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity ;
	
	SettingCheckedListener(SettingActivity a){
		activity = a ;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
 
		if (button.getId() == R.id.tb_setting_ds) {
			if (checked) {
				activity.eachLayout.setVisibility(View.VISIBLE);
				activity.tssyToggle.setEnabled(true);
				SharedPrefs.putPref("auto_query_open", "1");
				String start = SharedPrefs.getPref("auto_start_time");
				String end = SharedPrefs.getPref("auto_end_time");
				// Empty stored times fall back to 09:00 for the start and 21:00 for the end, but
				// only in the fields. No time preference is written here.
				if( start.equals("")){
					activity.startTimeEdit.setText("09:00");
				}else{
					activity.startTimeEdit.setText(start);
				}
				if( end.equals("")){
					activity.endTimeEdit.setText("21:00");
				}else{
					activity.endTimeEdit.setText(end);
				}
			} else {
				// Turning auto-query off also cancels any running query and forces the tssy switch
				// off and disabled. Its preference can then only be switched on again after
				// auto-query is re-enabled.
				activity.cancelQuery() ;
				activity.eachLayout.setVisibility(View.GONE);
				activity.tssyToggle.setEnabled(false);
				activity.tssyToggle.setChecked(false);
				SharedPrefs.putPref("auto_query_open", "0");
			}
		} else if (button.getId() == R.id.tb_setting_cy) {
			if (checked) {
				SharedPrefs.putPref("hy_cy", "1");
			} else {
				SharedPrefs.putPref("hy_cy", "0");
			}
		}else if (button.getId() == R.id.tb_setting_sc) {
			if (checked) {
				SharedPrefs.putPref("hy_sc", "1");
			} else {
				SharedPrefs.putPref("hy_sc", "0");
			}
		}else if (button.getId() == R.id.tb_setting_tg) {
			if (checked) {
				SharedPrefs.putPref("hy_tg", "1");
			} else {
				SharedPrefs.putPref("hy_tg", "0");
			}
		}else if (button.getId() == R.id.tb_setting_tssy) {
			if (checked) {
				SharedPrefs.putPref("ts_sy", "1");
			} else {
				SharedPrefs.putPref("ts_sy", "0");
			}
		}
		MenuRouter.markTipShown("setting");
	}


}
