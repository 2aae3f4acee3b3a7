/*
 * Turns a text view into a date field. A click or focus calls initDate, which fills year, month
 * and day once, from the view's yyyy-MM-dd text or from today's date. It then shows a dialog built
 * by createDialog. DatePickerListener writes the picked date back into these package-visible
 * fields and into the view.
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class DatePickerHelper {

	public static String FLAG_ON = "1";

	public static String FLAG_OFF = "0";

	private Activity activity = null;

	TextView dateView = null;

	String dateText = "";

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerListener(this) ;

	/**
	 * Zero means the date has not been filled yet; once the fields are set, initDate keeps them
	 * and ignores any later view text.
	 */
	int year = 0;

	int month = 0;

	int day = 0;

	public DatePickerHelper(Activity activity, TextView textView) {
		this.activity = activity;
		this.dateView = textView;
		initListeners();
	}

	private void initListeners() {
		dateView.setOnClickListener(new DateClickListener(this));
		dateView.setOnFocusChangeListener(new DateFocusListener(this));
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

	final void initDate() {
		if (year > 0) {
			return;
		}
		// The text must follow yyyy-MM-dd: characters 0-3 give the year, 5-6 the month and 8
		// onward the day; any other shape throws while parsing.
		String viewText = dateView.getText().toString();
		if (null == viewText || "".equals(viewText)) {
			// Empty text takes today's date by passing the current seconds through DateFormatter.
			viewText = DateFormatter.formatDate(System.currentTimeMillis()/1000 + "");
			year = Integer.parseInt(viewText.substring(0, 4));
			month = Integer.parseInt(viewText.substring(5, 7));
			day = Integer.parseInt(viewText.substring(8));
			return;
		}
		else{
			year = Integer.parseInt(viewText.substring(0, 4));
			month = Integer.parseInt(viewText.substring(5, 7));
			day = Integer.parseInt(viewText.substring(8));
			return;
		}
	}

	// month is kept 1-based, the dialog expects a 0-based month
	protected Dialog createDialog(int id) {   
		Dialog result = null;
		// Ids 0 and 1 build the same dialog; any other id returns null.
		switch (id) {
		case 0:
			result = new DatePickerDialog(activity,   
					dateSetListener,   
					year, month - 1, day);   
			break;
		case 1:
			result = new DatePickerDialog(activity,   
					dateSetListener,   
					year, month - 1, day);   
			break;
		}   
		return result;   
	}   
}
