/*
 * Reads the installed app's version data and turns a dotted version name into an integer that can
 * be compared.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本号工具
 */
public class VersionCodeHelper {

	/** 当前应用的 versionCode */
	public static int getVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 0 is returned when the package lookup fails.
		return 0;
	}

	/** 当前应用的 versionName */
	public static String getVersionName(Context context) {
		return CommonUtil.getVersionName(context);
	}

	/**
	 * 把版本名（如 "2.1.3"）换算成可比较大小的整数：前三段各占两位十进制，缺的段按 0 算
	 */
	public static int versionCode(String versionName) {
		if (Strings.isNullOrEmpty(versionName)) {
			return 0;
		}
		String[] parts = versionName.trim().split("\\.");
		int code = 0;
		for (int i = 0; i < 3; i++) {
			int value = 0;
			if (i < parts.length) {
				// Non-digit characters are stripped, so "3beta" reads as 3; a part with no digits,
				// or one too long to fit an int, counts as 0.
				String digits = parts[i].replaceAll("[^0-9]", "");
				if (digits.length() > 0) {
					try {
						value = Integer.parseInt(digits);
					} catch (NumberFormatException e) {
						value = 0;
					}
				}
			}
			// Each of the three parts takes two decimal digits: "2.1.3" gives 2, then 201, then
			// 20103, and "2.1" gives 20100. A part above 99 spills into the slot before it.
			code = code * 100 + value;
		}
		return code;
	}
}
