/*
 * String helpers: a null-or-empty test and joining array items with a separator.
 */
package com.daltabex.common.util;

public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String join(Object[] arr) {
		return join(arr, " ");
	}

	public static String join(Object[] arr, String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arr.length; i++) {
			if (i > 0)
				sb.append(sep);
			// append(Object) writes null items as "null"; an empty array gives "".
			sb.append(arr[i]);
		}
		return sb.toString();
	}
}
