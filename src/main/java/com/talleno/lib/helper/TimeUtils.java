/*
 * Formats dates as text with fixed patterns in the Chinese locale and measures the milliseconds
 * elapsed since a parsed date string.
 */
package com.talleno.lib.helper;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @ClassName: TimeUtils
 * @Description: 时间
 * 
 */
public class TimeUtils {
	public static String date2Str(Date date) {
		// A slash separates date and time here, unlike the space in getStrDate.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss", Locale.CHINA);
		return format.format(date);
	}

	public static String getStrDate(Date date) {
		if (date != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			return formatter.format(date);
		} else {
			return "";
		}

	}

	/**
	 * 获取时间差异
	 */
	public static long getTimeDur(String beginStr, String pattern) {
		// Empty input, or a string that does not parse with the pattern, yields 0; a start time in
		// the future gives a negative result.
		if (TextUtils.isEmpty(beginStr) || TextUtils.isEmpty(pattern))
			return 0l;

		long now = 0l;
		long before = 0l;
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			Date beginDate = format.parse(beginStr);
			Date endDate = new Date();
			now = endDate.getTime();
			before = beginDate.getTime();
		} catch (Exception e) {
			return 0l;
		}
		return now - before;
	}
}
