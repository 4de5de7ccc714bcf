/*
 * Returns the display width and height in pixels, read afresh from the context's resource display
 * metrics on each call.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
