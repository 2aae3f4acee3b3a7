/*
 * Turns an edit field into a launcher for the footer menu template screen. That screen is started
 * for a result, and the "radiogroup" value from the shared params map is sent to it as
 * "radiogroupid". The host activity must pass its results to handleResult, which shows the chosen
 * id in the field but leaves params unchanged.
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.miravik.wdb.ui.FooterMenuTemplateActivity;

import java.util.Map;

public class FooterMenuPicker {

	private Activity activity = null;

	private EditText editText = null;

	Map params = null;

	public FooterMenuPicker(Activity activity, EditText editText, Map params) {
		this.activity = activity;
		this.editText = editText;
		this.params = params;
		initListeners();
	}

	private void initListeners() {
		editText.setOnClickListener(new FooterMenuClickListener(this));
		editText.setOnFocusChangeListener(new OwnerFocusListener(this));
	}

	void hideKeyboard(View view) {
		try {
			InputMethodManager inputMgr= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
			IBinder windowToken = view.getWindowToken();
			if (windowToken != null) {
				inputMgr.hideSoftInputFromWindow(windowToken, 0) ;
			}
		} catch (Exception e) {
		}   
	}

	void openFooterMenuPicker() {
		Intent intent = new Intent(activity, FooterMenuTemplateActivity.class);
		String radioGroup = "1";
		if (null != params) {
			radioGroup = (String) params.get("radiogroup");
		}
		// Null or "0" falls back to "1", e.g. a map holding "0" still sends "1".
		if (null == radioGroup || radioGroup.equals("0")) {
			radioGroup = "1";
		}
		intent.putExtra("radiogroupid", radioGroup);
		activity.startActivityForResult(intent, RequestCodes.requestCodeFooterMenu);
	}

	/**
	 * Returns {"0"} when nothing was chosen and {"1", id} on success; callers must store the id
	 * themselves if they need it.
	 */
	public String[] handleResult(int requestCode, int resultCode, Intent data) {
		String[] result = new String[]{"0"};
		if (requestCode == RequestCodes.requestCodeFooterMenu && resultCode == Activity.RESULT_OK) {
			ResultHolder holder = (ResultHolder) data.getSerializableExtra("data");
			if (null != holder) {
				Map resultMap = holder.getValues();
				String resultRadigGroup = (String) resultMap.get("radiogroupid");
				editText.setText("样式 " + resultRadigGroup);
				result = new String[]{"1", resultRadigGroup};
			}
		}
		return result;
	}
}
