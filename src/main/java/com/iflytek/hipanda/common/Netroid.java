package com.iflytek.hipanda.common;

import android.content.Context;

import com.duowan.mobile.netroid.x;

/**
 * 网络请求队列，全应用共用一个
 */
public class Netroid {

	private static x mRequestQueue;

	public static synchronized x newRequestQueue(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = new x();
		}
		return mRequestQueue;
	}
}
