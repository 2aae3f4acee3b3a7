/*
 * Receives the dialog's choice and stores the year, the 1-based month and the day in the helper.
 * It then writes zero-padded yyyy-MM-dd text to the helper's view.
 */
package com.miravik.wdb.net;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {

	final DatePickerHelper picker;

	DatePickerListener(DatePickerHelper picker) {
		this.picker = picker;
	}

	@Override
	public void onDateSet(DatePicker dPicker, int year, int monthOfYear, int dayOfMonth) {   
		String monthAfter="";
		String dayAfer = "";  
		picker.year = year;   
		// monthOfYear is 0-based, so values below 9 are months 1 to 9 and need a leading zero: 8
		// gives "09", 9 gives "10".
		if(monthOfYear < 9){   
			monthAfter = "0" + (monthOfYear + 1);  
			picker.month = monthOfYear + 1;
		}else{   
			monthAfter = String.valueOf((monthOfYear + 1));  
			picker.month = (monthOfYear + 1); 
		}   
		if(dayOfMonth <= 9){   
			dayAfer = "0" + dayOfMonth;  
			picker.day = dayOfMonth;
		}else{   
			dayAfer = String.valueOf(dayOfMonth);  
			picker.day = dayOfMonth;
		}   
		picker.day = dayOfMonth;
		picker.dateView.setText(String.valueOf(picker.year) + "-" + monthAfter + "-" + dayAfer);   
	}   
}
