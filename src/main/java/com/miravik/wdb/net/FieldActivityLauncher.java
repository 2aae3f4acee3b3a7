/*
 * Turns a TextView into a trigger that opens a target Activity for a result and keeps what that
 * Activity sends back. The constructors attach click and focus listeners, and both call
 * startTargetActivity. Optional extras travel as a serialized ResultHolder under "data", and the
 * returned ResultHolder under the same key is unpacked into result. The host Activity must pass
 * its onActivityResult calls to handleActivityResult, which accepts only
 * RequestCodes.requestCodeField, the code every launch uses.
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

import java.util.Map;

public class FieldActivityLauncher {
	private Activity activity = null;
	private TextView textView = null;
	Class targetClass;
	Map extras = null;
	/**
	 * Stays null until handleActivityResult accepts a RESULT_OK reply with the field request code.
	 */
	Map result = null;


	public FieldActivityLauncher(Activity activity, TextView textView,
			Class targetClass) {
		super();
		this.activity = activity;
		this.textView = textView;
		this.targetClass = targetClass;
		bindListeners();
	}

	public FieldActivityLauncher(Activity activity, TextView textView,
			Class targetClass,Map extras) {
		super();
		this.activity = activity;
		this.textView = textView;
		this.targetClass = targetClass;
		this.extras=extras;
		bindListeners();
	}
	
	void startTargetActivity(int index) {
		Intent intent = new Intent(activity, targetClass);
		// Without extras the intent carries no "data" entry at all.
		if(extras!=null){
			ResultHolder result = new ResultHolder();
			result.setValues(extras);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", result);
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, RequestCodes.requestCodeField);
	}

	void hideKeyboard(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder iBinder = v.getWindowToken();
			// A null token means the view has no window, so there is nothing to hide; any
			// exception from this step is ignored.
			if (iBinder != null)
				imm.hideSoftInputFromWindow(iBinder, 0);
		} catch (Exception ex) {
		}
	}

	private void bindListeners() {
		textView.setOnClickListener(new LauncherClickListener(this));

		textView.setOnFocusChangeListener(new LauncherFocusListener(this));

	}

	public TextView getTextView() {
		return textView;
	}

	/**
	 * 处理页面跳转的返回处理
	 * 
	 * @return "1" 表示已取得返回数据，否则 "0"
	 */
	public String handleActivityResult(int requestCode, int resultCode,
			Intent data)  {
		String flag = "0";
		if (requestCode == RequestCodes.requestCodeField
				&& resultCode == Activity.RESULT_OK) {
			flag = "1";
			// Throws NullPointerException if the returned intent is null or has no "data" extra.
			ResultHolder result = (ResultHolder) data.getSerializableExtra("data");
			this.result = result.getValues();
		}
		return flag;
	}

	public Map getExtras() {
		return extras;
	}

	
	public Map getResult() {
		return result;
	}
	

}
