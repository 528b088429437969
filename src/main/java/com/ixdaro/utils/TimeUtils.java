/*
 * Reformats server timestamps in "yyyy-MM-dd HH:mm:ss" form into shorter patterns. It also formats
 * countdown milliseconds as hours and minutes, or as hours, minutes and seconds.
 */
package com.ixdaro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间格式化，服务器时间为"yyyy-MM-dd HH:mm:ss"
 */
public class TimeUtils {
	/** MM-dd HH:mm */
	public static String forStringTime(String time) {
		return format(time, "MM-dd HH:mm");
	}

	/** yyyy-MM-dd */
	public static String forStringData(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** MM-dd */
	public static String forMMddStringData(String time) {
		return format(time, "MM-dd");
	}

	/** 倒计时 时:分 */
	public static String formatHM(long millis) {
		// Counts whole minutes only, and hours do not wrap at 24. For example, 90061000 ms is 1501
		// minutes, shown as "25:01".
		long minutes = millis / 60000;
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}

	/** 倒计时 时:分:秒 */
	public static String formatHMS(long millis) {
		long seconds = millis / 1000;
		// For example, 3725000 ms is 3725 s, shown as "01:02:05".
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	// 无法解析时原样返回
	private static String format(String time, String pattern) {
		if (time == null) {
			return null;
		}
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over. New formatters are made on each call because SimpleDateFormat is not thread-safe.
		in.setLenient(false);
		try {
			return new SimpleDateFormat(pattern, Locale.US).format(in.parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
