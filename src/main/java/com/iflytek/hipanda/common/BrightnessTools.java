/*
 * Static helpers for screen brightness: read and change the system auto-brightness mode, set the
 * brightness of one activity's window, and store the system brightness value. The window setting
 * affects only that activity's window; the mode and value helpers write system settings.
 */
package com.iflytek.hipanda.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度调节
 */
public class BrightnessTools {

	/** 是否开启了自动亮度调节 */
	public static boolean isAutoBrightness(Activity activity) {
		try {
			// A missing setting is logged and reported as not automatic.
			return Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 停止自动亮度调节 */
	public static void stopAutoBrightness(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/** 改变当前窗口的亮度（0-255） */
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Window brightness runs from 0 to 1, so 255 gives 1 and 128 gives about 0.5.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}

	/** 保存亮度设置（0-255） */
	public static void saveBrightness(Activity activity, int brightness) {
		ContentResolver resolver = activity.getContentResolver();
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
		// Tells observers of the brightness setting URI that the value changed.
		resolver.notifyChange(uri, null);
	}
}
