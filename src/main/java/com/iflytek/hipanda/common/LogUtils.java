/*
 * Writes info-level log lines only while the static DEBUG switch is on.
 */
package com.iflytek.hipanda.common;

import android.util.Log;

public class LogUtils {

	public static boolean DEBUG = true;

	public static void logi(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}
}
