/*
 * Looks up installed apps through the PackageManager, builds intents that open an app or install
 * an APK file, and reads a channel value from this app's own manifest meta-data. isInstalled and
 * getMainActivity scan the same launcher-activity query, and createOpenAppIntent builds on
 * getMainActivity. createInstallIntent maps a download URL to a local file and then defers to
 * createInstallIntentWithFilename. getIt keeps one shared instance, though the public constructor
 * can still make others.
 */
package com.iflytek.hipanda.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * 本类为APP有关信息操作助手类
 */
public class APKHelper {

	/**
	 * Shared instance for getIt; it keeps the Context from the first call, and later calls ignore
	 * their argument.
	 */
	static APKHelper helper;
	private final Context theContext;
	private final PackageManager packageManager;

	public APKHelper(Context context) {

		theContext = context;
		packageManager = theContext.getPackageManager();
	}

	public static APKHelper getIt(Context context) {
		if (helper == null) {
			helper = new APKHelper(context);
		}
		return helper;
	}

	/**
	 * 根据包名称判断应用是否已安装
	 * 
	 * @param targetPackage
	 * @return
	 */
	public boolean isInstalled(String targetPackage) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Only packages that have a launcher activity appear in this list, so an installed app
		// without one is reported as not installed.
		List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
		for (ResolveInfo info : apps) {
			String pn = info.activityInfo.packageName;
			if (pn.equals(targetPackage)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获得包名中Main Activity信息
	 * 
	 * @param targetPackage
	 * @return
	 */
	public String getMainActivity(String targetPackage) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
		for (ResolveInfo info : apps) {
			String pn = info.activityInfo.packageName;
			if (pn.equals(targetPackage)) {
				// When a package declares several launcher activities, the first one in the query
				// result is returned.
				return info.activityInfo.name;
			}
		}
		return null;
	}

	/**
	 * 获得应用程序版本号
	 * 
	 * @return
	 */
	public int getVersionCode(String targetPackage) {
		// Stays 0 when the package is not found; the exception is only printed.
		int code = 0;
		try {
			code = theContext.getPackageManager().getPackageInfo(targetPackage, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 获得应用程序版本名称
	 * @return
	 */
	public String getVersionName(String targetPackage) {
		String code = "";
		try {
			code = theContext.getPackageManager().getPackageInfo(targetPackage, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("APKHelper", "Get App " + targetPackage + " versionname has error!", e);
		}
		return code;
	}

	/**
	 * 创建打开应用的intent
	 * 
	 * @param packageName
	 * @return
	 */
	public Intent createOpenAppIntent(String packageName) {
		Intent intent = new Intent();
		String mainActivity = getMainActivity(packageName);
		// A null result means no launcher activity was found for the package, so callers must
		// check for null before starting the intent.
		if (mainActivity == null) {
			// 说明该应用未安装
			intent = null;
		} else {
			intent.setComponent(new ComponentName(packageName, mainActivity));
		}
		return intent;
	}

	/**
	 * 创建安装的intent
	 * 
	 * @param resourceUrl
	 * @return
	 */
	public Intent createInstallIntent(String resourceUrl) {
		// The local path comes from the file name FileHelper takes from the URL, so the APK must
		// have been saved under that same name for the install to find it.
		String fileName = FileHelper.getFileNameWithURL(resourceUrl);
		String apppath = FileHelper.getAppPath(fileName);
		return createInstallIntentWithFilename(apppath);
	}

	/**
	 * 创建安装的intent
	 * 
	 * @param file
	 * @return
	 */
	public Intent createInstallIntentWithFilename(String file) {
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type on a file URI lets the system installer handle this view
		// action.
		installIntent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
		return installIntent;
	}

	/**
	 * 渠道号
	 * 
	 * @return
	 */
	public static String getChannelCode(Context context) {
		String code = getMetaData(context, "UMENG_CHANNEL");
		if (code != null) {
			try {
				// The value is URL-encoded as UTF-8; a missing key or an encoding failure both
				// give an empty string, so this never returns null.
				code = URLEncoder.encode(code, "UTF-8");
			} catch (Exception e) {
				code = "";
			}
		} else {
			code = "";
		}

		return code;
	}

	/**
	 * 功能：获取Meta属性值
	 * 
	 * @param key
	 * @return
	 */
	private static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data; that exception, like a
			// missing package, is swallowed and null is returned.
			Object value = appInfo.metaData.get(key);
			if (value != null) {
				return value.toString();
			}
		} catch (Exception ex) {
		}
		return null;
	}
}
