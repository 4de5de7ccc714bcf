package com.iflytek.hipanda.childshow.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng events of the child show (cute show) pages. An event id is the text
 * of a string resource (R.string.id_..., R.string.umid_...).
 */
public class ActionLogger {
	private static Context context = null;

	public static void init(Context ctx, boolean debug) {
		context = ctx.getApplicationContext();
		MobclickAgent.setDebugMode(debug);
	}

	/** Sends the event whose id is the text of {@code resId}. */
	public static void log(int resId) {
		if (context != null) {
			MobclickAgent.onEvent(context, context.getString(resId));
		}
	}

	public static void logAction(int resId) {
		log(resId);
	}

	public static void logEvent(int resId) {
		log(resId);
	}

	public static void onEvent(int resId) {
		log(resId);
	}

	public static void onPageStart(String page) {
		MobclickAgent.onPageStart(page);
	}

	public static void onPageEnd(String page) {
		MobclickAgent.onPageEnd(page);
	}
}
