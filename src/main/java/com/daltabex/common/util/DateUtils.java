/*
 * Turns a time in whole minutes since the epoch into a relative Chinese label.
 */
package com.daltabex.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/** 参数为分钟数，显示为“刚刚/N分钟前/N小时前/日期” */
	public static String toAutoString(int minutes) {
		// e.g. a time 90 minutes ago gives diff 90, so the label is 90/60 = 1 hour; future times
		// give diff below 1.
		long diff = System.currentTimeMillis() / 60000 - minutes;
		if (diff < 1)
			return "刚刚";
		if (diff < 60)
			return diff + "分钟前";
		if (diff < 24 * 60)
			return diff / 60 + "小时前";
		// 60000L makes the product a long, which keeps it from overflowing int.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(minutes * 60000L));
	}
}
