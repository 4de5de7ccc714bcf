/*
 * Reports a play of a daily post or of a resource by sending one request per play to the stats
 * service through Netroid. The only response handling is LogRequestCallback, and callers do not
 * wait for the result.
 */
package com.iflytek.hipanda.common;

import android.content.Context;

import com.duowan.mobile.netroid.request.StringRequest;

/**
 * 统计播放次数
 */
public class PlayCounter {

	public static void countPlayDaily(Context context, String dailyPostId) {
		String url = String.format("http://stats.example/ResDaily/PlayDaily?DailyPostId=%s", dailyPostId);
		count(context, url);
	}

	public static void countPlayRes(Context context, String resid, String uid) {
		String url = String.format("http://stats.example/ResCategory/PlayRes?guid=%s&uid=%s", resid, uid);
		count(context, url);
	}

	private static void count(Context context, String url) {
		StringRequest request = new StringRequest(url, new LogRequestCallback());
		// Asks the server for a compressed response.
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).add(request);
	}
}
