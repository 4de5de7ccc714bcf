/*
 * Reuses one shared Toast, so a new message replaces the text of the current one.
 */
package com.iflytek.hipanda.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示工具，此工具保证短时间内多次调用的时候都只显示最后一个Toast
 * 
 * 
 */
public class ToastUtil {
	private static Toast toast = null;

	public static void showShort(Context context, String showString) {
		// Only the first call sets the context and the duration; later calls change only the text,
		// so showLong after showShort still shows briefly.
		if (toast == null) {
			toast = Toast.makeText(context, showString, Toast.LENGTH_SHORT);
		} else {
			toast.setText(showString);
		}
		toast.show();
	}

	public static void showLong(Context context, String showString) {
		if (toast == null) {
			toast = Toast.makeText(context, showString, Toast.LENGTH_LONG);
		} else {
			toast.setText(showString);
		}
		toast.show();
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
