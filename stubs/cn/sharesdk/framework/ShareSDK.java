// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): there is no SDK to start or stop;
// the calls are accepted and do nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
