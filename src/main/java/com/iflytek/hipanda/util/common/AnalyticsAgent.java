package com.iflytek.hipanda.util.common;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Timing of the child's talks, reported to Umeng when the app closes.
 */
public class AnalyticsAgent {
	private static final String TAG = "AnalyticsAgent";
	private static long talkStart = 0;
	private static long talkTime = 0;
	private static int talkCount = 0;

	/** Marks the start ({@code starting}) or end of the event {@code name}. */
	public static void track(String name, boolean starting) {
		long now = System.currentTimeMillis();
		if (starting) {
			talkStart = now;
		} else if (talkStart > 0) {
			talkTime += now - talkStart;
			talkCount++;
			talkStart = 0;
		}
		Log.d(TAG, name);
	}

	/** Sends the talks counted so far as events of {@code page}. */
	public static void report(Context context, String page) {
		if (talkCount > 0) {
			MobclickAgent.onEvent(context, page + "_talk_count_" + talkCount);
			MobclickAgent.onEvent(context, page + "_talk_seconds_" + talkTime / 1000);
		}
		talkCount = 0;
		talkTime = 0;
	}
}
