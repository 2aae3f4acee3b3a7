/*
 * Switches the pricing label and the tip text to match whichever delivery-type radio button was
 * just checked.
 */
package com.miravik.wdb.ui;

import android.widget.CompoundButton;

import com.miravik.wdb.R;

class RepastDishoutTypeListener implements CompoundButton.OnCheckedChangeListener {

	final RepastDishoutSettingActivity activity;
	RepastDishoutTypeListener(RepastDishoutSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored, so only the newly checked button's callback rewrites the
		// texts.
		if (buttonView.getId() == R.id.rd_repast_setting_stype1 && isChecked) {
			activity.pricingLabel.setText("起  送  价：");
			activity.tipView.setText("起送价：客户点菜下单的金额达到下面设置的金额方生成外送订单。");
		} else if (buttonView.getId() == R.id.rd_repast_setting_stype2 && isChecked)  {
			activity.pricingLabel.setText("起  步  价：");
			activity.tipView.setText("起步价：客户点菜下单金额若未达到下面设置的金额则按照下面设置的金额生成订单外送");
		}
	}

}
