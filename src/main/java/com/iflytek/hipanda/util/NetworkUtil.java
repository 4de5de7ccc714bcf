/*
 * Classifies the active network connection as Wi-Fi, mobile or none, using the system
 * ConnectivityManager.
 */
package com.iflytek.hipanda.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 判断网络类型的工具类
 * 
 */
public class NetworkUtil {

	private static final String TAG = NetworkUtil.class.getSimpleName();

	public static NetTypeState getNetworkType(Context context) {
		NetTypeState state = null;
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		// No active network, an unavailable one, or any type other than Wi-Fi or mobile all give
		// NetType_None, so the result is never null.
		if (networkInfo == null) {
			state = NetTypeState.NetType_None;
		} else {
			// getActiveNetworkInfo()可以获取当前活动网络的信息，
			// 如果没有任何可用网络它会返回null，所以我们对null值进行了判空
			Log.d(TAG, "返回网络类型 0为手机网络;1为wifi网络：" + networkInfo.getType());
			// The active network has a single type, so the order of these checks does not change
			// the result.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
					&& networkInfo.isAvailable()) {
				state = NetTypeState.NetType_Wifi;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
					&& networkInfo.isAvailable()) {
				state = NetTypeState.NetType_Mobile;
			} else
				state = NetTypeState.NetType_None;
		}
		return state;
	}

	public enum NetTypeState {
		NetType_None, NetType_Mobile, NetType_Wifi
	}
}
