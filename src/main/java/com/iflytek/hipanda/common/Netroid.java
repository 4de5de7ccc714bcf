/*
 * Lazily builds one RequestQueue that every caller shares; the context argument is not used. The
 * method is synchronized, so concurrent first calls still create only one queue.
 */
package com.iflytek.hipanda.common;

import android.content.Context;

import com.duowan.mobile.netroid.RequestQueue;

/**
 * 网络请求队列，全应用共用一个
 */
public class Netroid {

	private static RequestQueue mRequestQueue;

	public static synchronized RequestQueue newRequestQueue(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = new RequestQueue();
		}
		return mRequestQueue;
	}
}
