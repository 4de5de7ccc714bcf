/*
 * Wrappers over Android's debug log, where the one-argument form logs under an empty tag.
 */
package com.iflytek.hipanda.game.flash;

import android.util.Log;

public class DebugLog {
	public static void LogD(final String msg) {
		Log.d("", msg);
	}

	public static void LogD(final String tag, final String msg) {
		Log.d(tag, msg);
	}

	/** 错误日志不输出 */
	public static void LogE(final String msg) {
	}

	/** 错误日志不输出 */
	public static void LogE(final String tag, final String msg) {
	}
}
