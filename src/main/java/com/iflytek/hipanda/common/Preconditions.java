/*
 * Null-check helper that returns its argument, so the check can sit inline inside an assignment.
 */
package com.iflytek.hipanda.common;

public class Preconditions {

	public static <T> T checkNotNull(T reference, Object errorMessage) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}
}
