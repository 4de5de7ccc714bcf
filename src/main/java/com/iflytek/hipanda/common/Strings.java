/*
 * Null-or-empty string test; a string made only of spaces counts as non-empty.
 */
package com.iflytek.hipanda.common;

public class Strings {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
