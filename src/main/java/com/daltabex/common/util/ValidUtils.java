/*
 * Regular-expression checks on strings.
 */
package com.daltabex.common.util;

import java.util.regex.Pattern;

public class ValidUtils {
	public static boolean test(String value, String regex) {
		// The whole value must match, not just a part.
		return Pattern.matches(regex, value);
	}

	/** 11位手机号 */
	public static boolean testMobile(String mobile) {
		// Needs "1" followed by exactly ten digits; spaces or a country prefix fail.
		return test(mobile, "^1\\d{10}$");
	}
}
