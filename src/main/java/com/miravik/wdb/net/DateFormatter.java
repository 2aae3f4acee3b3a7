/*
 * Turns a string of seconds since the epoch into date text at day, second or minute precision,
 * using SimpleDateFormat's default time zone. Null or blank input gives an empty string, and text
 * with a dash after its first character is returned unchanged.
 */
package com.miravik.wdb.net;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

	public static String formatDate(String timestamp) {
		String result = "";
		if (null == timestamp || timestamp.trim().equals("")) {
			return result;
		}
		// A leading minus sign sits at index 0, so "-5" still goes to parsing.
		if (timestamp.indexOf("-") > 0) {
			result = timestamp;
		}
		else {
			Long time = null;
			// Appending three zeros turns seconds into milliseconds, e.g. "86400" becomes
			// 86400000; text that is not a number throws NumberFormatException.
			time = Long.valueOf(timestamp + "000");
			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			result = formatter.format(date);
		}
		return result;
	}

	public static String formatDateTime(String timestamp) {
		String result = "";
		if (null == timestamp || timestamp.trim().equals("")) {
			return result;
		}
		if (timestamp.indexOf("-") > 0) {
			result = timestamp;
		}
		else {
			Long time = null;
			time = Long.valueOf(timestamp + "000");
			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			result = formatter.format(date);
		}
		return result;
	}
	
	public static String formatDateMinute(String timestamp) {
		String result = "";
		if (null == timestamp || timestamp.trim().equals("")) {
			return result;
		}
		if (timestamp.indexOf("-") > 0) {
			result = timestamp;
		}
		else {
			Long time = null;
			time = Long.valueOf(timestamp + "000");
			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			result = formatter.format(date);
		}
		return result;
	}
}
