// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): no statistics are sent;
// every call only writes a line to android.util.Log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	/**
	 * Downloads no online parameters, unlike Umeng's, which fetches them.
	 */
	public static void updateOnlineConfig(Context context) {
		Log.d(TAG, "updateOnlineConfig");
	}

	public static void openActivityDurationTrack(boolean track) {
		Log.d(TAG, "openActivityDurationTrack " + track);
	}

	public static void onPageStart(String pageName) {
		Log.d(TAG, "onPageStart " + pageName);
	}

	public static void onPageEnd(String pageName) {
		Log.d(TAG, "onPageEnd " + pageName);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + (context == null ? null : context.getClass().getName()));
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + (context == null ? null : context.getClass().getName()));
	}
}
