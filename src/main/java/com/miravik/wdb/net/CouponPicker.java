/*
 * Turns a TextView into a coupon field. The constructor wires click and focus listeners, and
 * either event starts MemCardCouponSelectActivity for a result, passing couponData wrapped in a
 * ResultHolder. The host activity must route its onActivityResult into onCouponResult, which fills
 * the text with the chosen title and reports the selection.
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.miravik.wdb.ui.MemCardCouponSelectActivity;

import java.util.Map;

/**
 * 优惠券选择
 * 
 */
public class CouponPicker {

	private Activity activity = null;
	private TextView couponText = null;
	/**
	 * Matched against the incoming request code, so results from other launches are ignored.
	 */
	int requestCode = RequestCodes.requestCodeCoupon;
	boolean enabled = false;
	Map couponData;

	public CouponPicker(Activity activity, TextView couponText, Map couponData) {
		this.activity = activity;
		this.couponText = couponText;
		this.couponData = couponData;
		bindListeners();
	}

	private void bindListeners() {
		View.OnClickListener ocListener = new CouponClickListener(this);
		couponText.setOnClickListener(ocListener);

		View.OnFocusChangeListener ofchListener = new CouponFocusListener(this);
		couponText.setOnFocusChangeListener(ofchListener);
	}

	private void openCouponPicker(int flag) {
		Intent intent = new Intent(activity, MemCardCouponSelectActivity.class);
		ResultHolder holder = new ResultHolder();
		holder.setValues(couponData);
		Bundle data = new Bundle();
		// The holder is stored as a Serializable under the key data, the same key onCouponResult
		// reads back.
		data.putSerializable("data", holder);
		intent.putExtras(data);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 隐藏软件键盘
	 */
	void hideKeyboard(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
			IBinder iBinder = v.getWindowToken();
			// A view not attached to a window has no token, so there is nothing to hide.
			if (iBinder != null) {
				imm.hideSoftInputFromWindow(iBinder, 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 文本点击
	 */
	final void onTextClick() {
		openCouponPicker(0);
	}

	/**
	 * Returns {"1", id, type, title} when the selection screen answered this request code with
	 * RESULT_OK, otherwise {"0"}; data is only read in the success case.
	 */
	public String[] onCouponResult(int requestCode, int responseCode, Intent data) {
		String[] rets = null;
		if (requestCode == this.requestCode
				&& responseCode == Activity.RESULT_OK) {
			Map resultMap = ((ResultHolder) data.getExtras().get("data")).getValues();
			couponText.setText((CharSequence) resultMap.get("title"));

			resultMap.put("item_value", (String) resultMap.get("id"));
			resultMap.put("item_attr", (String) resultMap.get("type"));

			rets = new String[] { "1",
					(String) resultMap.get("id"),
					(String) resultMap.get("type"),
					(String) resultMap.get("title") };
		} else {
			rets = new String[] { "0" };
		}
		return rets;
	}

}
