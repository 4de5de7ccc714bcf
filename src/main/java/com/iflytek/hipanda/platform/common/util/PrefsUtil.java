/*
 * Static helpers that read and write booleans and string sets in one shared-preferences file named
 * after the package. Writes use commit, which finishes the write before returning.
 */
package com.iflytek.hipanda.platform.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's shared preferences (the file named after the package, as
 * UserSettings and GameProgress use).
 */
public class PrefsUtil {

	private static SharedPreferences prefs(Context context) {
		// Each call looks the preferences up again from the context.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static boolean getBoolean2(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static Set<String> getStringSet(Context context, String key, Set<String> defValues) {
		// By the Android contract, the returned set must not be modified; build a new set and pass
		// it to putStringSet.
		return prefs(context).getStringSet(key, defValues);
	}

	public static void putStringSet(Context context, String key, Set<String> values) {
		prefs(context).edit().putStringSet(key, values).commit();
	}
}
