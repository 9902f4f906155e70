/*
 * Converts between Date and HH:mm text and routes errors to ReportManager.
 */
package com.amap.api.services.crashreport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String formatTime(Date date) {
		// A new formatter is created on every call rather than shared. A null date yields an empty
		// string.
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		String time = "";
		if (date != null) {
			time = timeFormat.format(date);
		}
		return time;
	}

	public static Date parseTime(String date) {
		Date d = null;
		if (date == null || date.trim().equals("")) {
			return d;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			// Only hour and minute are parsed, so the other date fields keep SimpleDateFormat
			// defaults. Unparseable text is logged and gives null.
			d = sdf.parse(date);
		} catch (ParseException e) {
			logError(e, "CoreUtil", "parseTime");
			d = null;
		}
		return d;
	}
	
	/**
	 * 错误信息的打印
	 */
	public static void logError(Throwable e, String cls, String methodName) {
		// Forwards to ReportManager when an instance exists, then prints the trace. Any error
		// while doing so is printed, never thrown.
		try {
			ReportManager manager = ReportManager.getInstance();
			if (manager != null) {
				manager.reportException(e, cls, methodName);
			}
			e.printStackTrace();
		} catch (Throwable logE) {
			logE.printStackTrace();
		}
	}
}
