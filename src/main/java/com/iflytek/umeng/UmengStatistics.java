/*
 * Sends the Umeng event Integral_Center_clk through UmengEventHelper when the integral center is
 * opened.
 */
package com.iflytek.umeng;

import android.content.Context;

/**
 * 页面级的友盟统计
 */
public class UmengStatistics {

	/** 打开积分中心 */
	public static void onIntegralCenterOpened(Context context) {
		UmengEventHelper.sendEvent(context, "Integral_Center_clk");
	}
}
