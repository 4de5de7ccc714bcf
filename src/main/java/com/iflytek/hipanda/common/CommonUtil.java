/*
 * Static helpers shared across the app: time and date formatting and parsing, Base64 text
 * conversion, phone and email checks, list utilities, package info lookups, window flags, and
 * choice dialogs that write into a TextView. The login gates read the stored user name and token
 * from APPSettingHelper. When the user is not logged in, they show a tip and open SystemMenuWindow
 * on its "otherLogin" child, either with startActivity or for a result. The
 * formatBestAlbumItemDTOs, formatMusics and formatTasks methods read the global
 * PandaApplication.CurrentFrom to decide whether to mark the playing item. notifyProcess turns a
 * NotifyMessage into a launch of the matching screen or a network request. The class holds no
 * mutable state of its own, only constants.
 */
package com.iflytek.hipanda.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.iflytek.component.NetworkHelper;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.AreaDTO;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.NotifyMessage;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.hipanda.view.PlayVideoControlWindow;
import com.iflytek.hipanda.view.SystemMenuWindow;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtil {
	/**
	 * Log tag used by the exception log in notifyProcess and the area load failure in
	 * showGeoAlertDialog.
	 */
	public static final String TAG = CommonUtil.class.getSimpleName();

	/**
	 * Date-only pattern used by calAge to parse birthdays and as isToday's default; the next
	 * constant adds a 24-hour time of day.
	 */
	public final static String YYYY_MM_DD = "yyyy-MM-dd";
	public final static String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 格式时间：例如 00:15:10
	 *
	 * @param time
	 * @return
	 */
	public static String format(int time) {
		int minute = 0;
		int second = 0;

		// Treats time as milliseconds and does not wrap minutes at 60, so 75000 gives 1:15 and
		// 3725000 gives 62:05; seconds are always two digits.
		minute = time / 1000 / 60;
		second = time / 1000 % 60;
		return String.format("%d:%02d", minute, second);
	}

	/**
	 * True only when the external storage state is exactly MEDIA_MOUNTED; any other state,
	 * including a read-only mount, returns false.
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * base64方式加密
	 *
	 * @param decode
	 * @return
	 */
	public static String base64Encoding(String decode) {
		// Bytes come from the platform default charset, and NO_WRAP keeps the output on one line
		// with no line breaks; a null argument throws.
		return Base64.encodeToString(decode.getBytes(), Base64.NO_WRAP);

	}

	/**
	 * base64解密
	 *
	 * @param encode
	 * @return
	 */
	public static String base64Decode(String encode) {
		String result = "";
		// Null or empty input skips decoding and yields an empty string; malformed Base64 makes
		// Base64.decode throw IllegalArgumentException, which is not caught here.
		if (!TextUtils.isEmpty(encode)) {
			byte[] decode = Base64.decode(encode, Base64.NO_WRAP);
			// Decoded bytes become text through the default charset, the same charset
			// base64Encoding encodes with.
			result = new String(decode, 0, decode.length);
		}

		return result;
	}

	/**
	 * 计算年龄
	 * <p/>
	 * 参数为出生日期
	 */

	public static int calAge(String birthday) {

		// Stays 0 when the birthday does not parse as yyyy-MM-dd, because the catch only prints
		// the trace.
		int age = 0;

		try {
			// 日期转换

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD);

			// 将字符串日期转换为date运算日期
			Date birthDay = simpleDateFormat.parse(birthday);

			// 将初始化日期转换为Calendar(日历)日期
			Calendar bornCalendar = Calendar.getInstance();
			bornCalendar.setTime(birthDay);
			int bornYear = bornCalendar.get(Calendar.YEAR);
			int bornMonth = bornCalendar.get(Calendar.MONTH);
			int bornDay = bornCalendar.get(Calendar.DAY_OF_MONTH);

			// 获取系统当前日期
			Date date = new Date();
			Calendar newCalendar = Calendar.getInstance();
			newCalendar.setTime(date);
			int newYear = newCalendar.get(Calendar.YEAR);
			int newMonth = newCalendar.get(Calendar.MONTH);
			int newDay = newCalendar.get(Calendar.DAY_OF_MONTH);

			// 计算年龄

			age = (newYear - bornYear) * 12 + (newMonth - bornMonth);

			// Counts whole months between birth and now, then floor-divides by 12, without using
			// the day of month. For birth month index 7 and current month index 2 ten years later:
			// 10*12 + (2-7) = 115, and 115/12 = 9.
			age = age / 12;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return age;
	}

	/**
	 * 验证手机号
	 *
	 * @param mobileStr
	 * @return
	 */
	public static boolean isMobile(final String mobileStr) {
		// Needs 11 digits in all, starting with 13 or 18 plus any digit, or with 15 plus a digit
		// other than 4. The class [^4,\D] excludes 4, the comma and every non-digit.
		String regexString = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(regexString);
		Matcher matcher = pattern.matcher(mobileStr);

		// matches() requires the whole string to fit, so leading or trailing spaces fail; a null
		// argument throws.
		return matcher.matches();
	}

	/**
	 * 判断邮箱验证
	 *
	 * @param mailStr
	 * @return
	 */
	public static boolean isEmail(String mailStr) {
		boolean result = false;

		// Word characters in optional -, + or . separated parts, then @, then a domain that must
		// contain at least one dot. The whole string has to match.
		String regexString = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern pattern = Pattern.compile(regexString);
		Matcher matcher = pattern.matcher(mailStr);

		result = matcher.matches();
		return result;
	}

	/**
	 * 格式化时间
	 *
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String format(Date date, String pattern) {

		// A new formatter with the default locale on every call, so concurrent callers never share
		// SimpleDateFormat state.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

		return simpleDateFormat.format(date);
	}

	/**
	 * 格式化时间
	 *
	 * @param strDate
	 * @param oldPattern
	 * @param newPattern
	 * @return
	 */
	public static String format(String strDate, String oldPattern, String newPattern) {
		// Stays null when strDate does not match oldPattern, since the ParseException is only
		// printed.
		String result = null;

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(oldPattern);
		try {
			Date date = simpleDateFormat.parse(strDate);
			result = format(date, newPattern);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/***
	 * 选择列表选中状态
	 *
	 * @param list
	 * @param selectedItemPosition
	 */
	public static void selected(final ListView list, final int selectedItemPosition) {
		// -1 means nothing to select, so nothing is posted; otherwise the runnable is queued on
		// the view and runs later on its UI thread instead of inside this call.
		if (selectedItemPosition != -1) {
			list.post(new ListViewSelectRunnable(selectedItemPosition, list));
		}
	}

	public static void selected(final GridView gridView, final int selectedItemPosition) {
		if (selectedItemPosition != -1) {
			gridView.post(new GridViewSelectRunnable(selectedItemPosition, gridView));
		}
	}

	/***
	 * 格式化音乐信息
	 *
	 * @param list
	 * @param music
	 * @param currentFrom
	 * @return
	 */
	public static int formatBestAlbumItemDTOs(List<BestAlbumItemDTO> list, Music music,
											  String currentFrom) {
		// Marks the first item whose guid equals the music id and returns its index. Returns -1
		// for a null or empty list, a null music, a failed source check, or no match. Flags
		// already set on other items are left as they are.
		int result = -1;
		if (list != null && !list.isEmpty() && music != null) {
			// Matching runs only when currentFrom equals the global PandaApplication.CurrentFrom,
			// or when that global is "ExpertRecommendFragment"; currentFrom must be non-null.
			if (currentFrom.equals(PandaApplication.CurrentFrom)
					|| "ExpertRecommendFragment".equals(PandaApplication.CurrentFrom)) {

				for (int i = 0, length = list.size(); i < length; i++) {
					BestAlbumItemDTO item = list.get(i);
					if (item.getGuid().equals(music.getId())) {
						item.setIsselect(true);
						result = i;
						break;
					}
				}
			}
		}

		return result;
	}

	/***
	 * 格式化音乐信息
	 *
	 * @param list
	 * @param music
	 * @param currentFrom
	 * @return
	 */
	public static int formatMusics(List<Music> list, Music music, String currentFrom) {
		int result = -1;
		if (list != null && !list.isEmpty() && music != null) {
			// Same as formatBestAlbumItemDTOs, except items compare by id, and a currentFrom of
			// "PlayMusicControlWindow" passes the source check on its own.
			if (currentFrom.equals("PlayMusicControlWindow")
					|| currentFrom.equals(PandaApplication.CurrentFrom)
					|| "ExpertRecommendFragment".equals(PandaApplication.CurrentFrom)) {

				for (int i = 0, length = list.size(); i < length; i++) {
					Music item = list.get(i);
					if (item.getId().equals(music.getId())) {
						item.setIsSelect(true);
						result = i;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * 格式化任务信息
	 *
	 * @param list
	 * @param music
	 * @param currentFrom
	 * @return
	 */
	public static int formatTasks(List<DownloadTask> list, Music music, String currentFrom) {
		int result = -1;
		if (list != null && !list.isEmpty() && music != null) {
			// Same source rule as formatBestAlbumItemDTOs; a task matches when its id equals the
			// music id.
			if (currentFrom.equals(PandaApplication.CurrentFrom)
					|| "ExpertRecommendFragment".equals(PandaApplication.CurrentFrom)) {

				for (int i = 0, length = list.size(); i < length; i++) {
					DownloadTask item = list.get(i);
					if (item.getId().equals(music.getId())) {
						item.setIsSelect(true);
						result = i;

						break;
					}
				}

			}
		}
		return result;
	}

	/**
	 * 权限验证
	 *
	 * @return
	 */
	public static boolean isLoginCheck(Activity activity) {
		boolean result = false;
		APPSettingHelper settingHelper = APPSettingHelper.getIt(activity);

		// Logged in here means only a non-empty stored user name; the token is not checked.
		if (!Strings.isNullOrEmpty(settingHelper.getUserName())) {
			result = true;
		}

		return result;
	}

	/***
	 * 登录检测
	 *
	 * @param activity
	 * @return
	 */
	public static boolean isLoginWithTokenCheck(Activity activity) {
		boolean result = false;
		APPSettingHelper settingHelper = APPSettingHelper.getIt(activity);

		// Short-circuit && reads the token only when the user name is non-empty; true needs both
		// the name and a non-null token.
		if (!Strings.isNullOrEmpty(settingHelper.getUserName())
				&& settingHelper.getUserDTO().getToken() != null) {
			result = true;
		}

		return result;
	}

	/**
	 * 跳到登录界面，并携带activity回调
	 *
	 * @param activity
	 * @param message
	 * @param requestCode
	 */
	public static void toLoginForResult(Activity activity, String message, int requestCode) {
		// The tip is skipped for a null or empty message, but the login screen opens either way.
		if (!TextUtils.isEmpty(message)) {
			TipMsgHelper.ShowMsg(activity, message);
		}

		// SystemMenuWindow is told to show its "otherLogin" child, tagged "checkLogin". Its
		// outcome reaches the caller's onActivityResult under requestCode.
		Intent intent = new Intent();
		intent.setClass(activity, SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
		intent.putExtra("tag", "checkLogin");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳到登录界面，并携带activity回调
	 *
	 * @param activity
	 */
	public static void toLoginForResult(Activity activity) {
		String message = "请先登录";
		TipMsgHelper.ShowMsg(activity, message);

		Intent intent = new Intent();
		intent.setClass(activity, SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
		intent.putExtra("tag", "checkLogin");
		// Fixed request code 100, the same code used by isLoginForResult and
		// isLoginForResultWithToken.
		activity.startActivityForResult(intent, 100);
	}

	public static boolean isLogin(Activity activity) {
		// Returns true when a user name is stored. Otherwise it shows the tip and opens the login
		// screen with plain startActivity, so no result comes back.
		boolean result = true;
		APPSettingHelper settingHelper = APPSettingHelper.getIt(activity);

		if (Strings.isNullOrEmpty(settingHelper.getUserName())) {
			result = false;
			String message = "请先登录";
			TipMsgHelper.ShowMsg(activity, message);

			Intent intent = new Intent();
			intent.setClass(activity, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
			intent.putExtra("tag", "checkLogin");

			activity.startActivity(intent);

		}
		return result;
	}

	/**
	 * 登录检测
	 *
	 * @param ac
	 * @return
	 */
	public static boolean isLoginForResult(Activity ac) {
		// Like isLogin, but the login screen is launched for result with request code 100.
		boolean result = true;
		APPSettingHelper settingHelper = APPSettingHelper.getIt(ac);

		if (Strings.isNullOrEmpty(settingHelper.getUserName())) {
			result = false;
			String message = "请先登录";
			TipMsgHelper.ShowMsg(ac, message);

			Intent intent = new Intent();
			intent.setClass(ac, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
			intent.putExtra("tag", "checkLogin");

			ac.startActivityForResult(intent, 100);

		}

		return result;
	}

	/***
	 * 登录检测
	 *
	 * @param activity
	 * @return
	 */
	public static boolean isLoginForResultWithToken(Activity activity) {
		boolean result = true;
		APPSettingHelper settingHelper = APPSettingHelper.getIt(activity);

		// Fails when the user name is empty or the stored user's token is null; either way the
		// login screen opens for result 100.
		if (Strings.isNullOrEmpty(settingHelper.getUserName())
				|| settingHelper.getUserDTO().getToken() == null) {
			result = false;
			String message = "请先登录";
			TipMsgHelper.ShowMsg(activity, message);

			Intent intent = new Intent();
			intent.setClass(activity, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
			intent.putExtra("tag", "checkLogin");

			activity.startActivityForResult(intent, 100);

		}

		return result;
	}

	public static boolean isLogin(Activity activity, String from) {
		// Same as isLogin(Activity), with the caller's from value added as a "from" extra on the
		// login intent.
		boolean result = true;
		APPSettingHelper settingHelper = APPSettingHelper.getIt(activity);

		if (Strings.isNullOrEmpty(settingHelper.getUserName())) {
			result = false;
			String message = "请先登录";
			TipMsgHelper.ShowMsg(activity, message);

			Intent intent = new Intent();
			intent.setClass(activity, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
			intent.putExtra("tag", "checkLogin");
			intent.putExtra("from", from);

			activity.startActivity(intent);

		}
		return result;
	}

	/**
	 * 登录后判断信息完备状态
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNeedImproveInformation(Context context) {
		UserDTO userDTO = APPSettingHelper.getIt(context).getUserDTO();

		// True when any of name, birthday, sex or province is empty, or when the stored
		// "has_head_img" int is 0.
		return TextUtils.isEmpty(userDTO.getName()) || TextUtils.isEmpty(userDTO.getBirthday())
				|| TextUtils.isEmpty(userDTO.getSex()) || TextUtils.isEmpty(userDTO.getProvince())
				|| APPSettingHelper.getInt(context, "has_head_img") == 0;
	}

	/**
	 * 判断是不是wifi没有连接，但是设置了只有在Wifi下载的情况下，提示打开Wifi
	 *
	 * @return 可以下载则返回true
	 */

	public static boolean checkWifiDownload(Activity context) {
		new NetworkHelper();
		// Blocks downloading only when WiFi is down and the only-WiFi setting is on; then the
		// need-WiFi dialog is shown and false is returned. With WiFi connected, the setting is not
		// read.
		boolean result = true;
		if (!NetworkHelper.isWifiConnected(context)) {// WiFi未连接状态下
			APPSettingHelper settingHelper = APPSettingHelper.getIt(context);
			if (settingHelper.getOnlyWifiDownload()) {
				DialogHelper helper = DialogHelper.getIt(context);
				helper.GetNeedWifiDialog();
				result = false;
			}
		}
		return result;
	}

	/**
	 * 去重
	 *
	 * @param list
	 */
	public static void removeRepeat(List<GetDailyDTO> list) {
		// Nothing to do for a null or empty list.
		if (null == list || list.isEmpty()) {

		} else {
			String contrast = null;
			String listItem = null;
			// Keeps the first item for each title and removes later items with the same title. The
			// inner loop runs from the end down to i+1, so a removal never shifts an index still
			// to be visited. Items with a null title are never removed. Titles A,B,A,A become A,B.
			for (int i = 0; i < list.size(); i++) {
				contrast = list.get(i).getTitle();
				for (int m = list.size() - 1; m > i; m--) {
					listItem = list.get(m).getTitle();
					if ((listItem != null) && (listItem.equals(contrast))) {
						list.remove(m);
					}
				}
			}
		}
	}

	/**
	 * 判断当前是否包含今天
	 *
	 * @param current
	 * @return
	 */
	public static boolean isToday(String current, String today) {
		return isToday(current, today, YYYY_MM_DD);
	}

	public static boolean isToday(String current, String today, String pattern) {
		// A null today is filled from the current date in pattern; a non-null today is used as
		// given, and pattern is then ignored.
		if (today == null) {
			today = format(new Date(), pattern);
		}

		// Uses containment, not equality: with the date-only default, a yyyy-MM-dd HH:mm:ss string
		// counts when its date part is today.
		return current.contains(today);
	}

	/**
	 * 判断当前是否包含今天
	 *
	 * @param current
	 * @return
	 */
	public static boolean isToday(String current) {

		return isToday(current, null);
	}

	/**
	 * 获取版本号名称
	 *
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		String name = null;
		// Looks up this app's own package; a NameNotFoundException leaves the result null, and
		// getVersionCode returns 0 in the same case.
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			name = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * 获取应用名称
	 *
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		PackageManager manager = context.getPackageManager();
		String name = null;
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// The label is the application label, resolved through the package manager.
			name = info.applicationInfo.loadLabel(manager).toString();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * 获取版本号
	 *
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();

		int versionCode = 0;

		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

			versionCode = info.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取包名
	 *
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {
		PackageManager manager = context.getPackageManager();
		String packageName = null;
		try {
			PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);

			packageName = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return packageName;
	}

	/**
	 * 将新的集合添加到老的集合顶部
	 *
	 * @param src
	 * @param dst
	 * @param with
	 * @param <T>
	 */
	public static <T> void setListTo(List<T> src, List<T> dst, With<T> with) {
		// A null or empty src leaves dst untouched; dst itself must be non-null.
		if (src != null && !src.isEmpty()) {
			// An empty dst takes all of src in order, without consulting with.
			if (dst.isEmpty()) {
				dst.addAll(src);
			} else {
				// Walking src backwards and inserting each element at index 0 keeps src's order at
				// the top: src [a,b] into dst [x] gives [b,x], then [a,b,x]. with sees dst as it
				// grows, so it can reject an element inserted earlier from src.
				for (int index = src.size() - 1; index >= 0; index--) {
					T t = src.get(index);

					if (with != null) {
						if (with.shouldInsert(t, dst)) {
							dst.add(0, t);
						}
					} else {
						dst.add(0, t);
					}
				}
			}
		}
	}

	/**
	 * 将新的集合添加到老的集合底部
	 *
	 * @param src
	 * @param dst
	 * @param with
	 * @param <T>
	 */
	public static <T> void setListToBefore(List<T> src, List<T> dst, With<T> with) {
		if (src != null && !src.isEmpty()) {
			if (dst.isEmpty()) {
				dst.addAll(src);
			} else {
				// Unlike setListTo, elements are appended to dst's end in src order, each passing
				// with first when with is non-null.
				for (int i = 0; i < src.size(); i++) {
					T t = src.get(i);

					if (with != null) {
						if (with.shouldInsert(t, dst)) {
							dst.add(t);
						}
					} else {
						dst.add(t);
					}

				}

			}
		}
	}

	/**
	 * 设置全屏或非全屏
	 *
	 * @param activity
	 * @param fullScreen 是否全屏
	 */
	public static void full(Activity activity, boolean fullScreen) {

		// FLAG_FULLSCREEN in the layout attributes and FLAG_LAYOUT_NO_LIMITS are switched
		// together, so a call with false undoes what true set.
		if (fullScreen) {
			// set full screen
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.getWindow().setAttributes(attrs);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		} else {
			// remove full screen
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.getWindow().setAttributes(attrs);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		}
	}

	public static void compare(JSONArray newJsonArray, File[] oldJsonFiles) {
	}

	public static String getLocalMacAddress(Context context) {
		// Returns the MAC address reported in the current WiFi connection info.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * @param context
	 * @param from
	 * @param message 通知消息处理
	 */
	public static void notifyProcess(NotifyMessage message, String from, Context context) {
		// Dispatches on actionType: url, album, video, audio or module. Any other value, including
		// null, does nothing.
		String actionType = message.getActionType();
		// url,album,video,audio,module
		if ("url".equals(actionType)) {
			Intent intent = new Intent(context, SystemMenuWindow.class);
			// Only the first comma-separated part of actionParam becomes the page URL; the whole
			// message is also passed as CHILD_WINDOW_DATA.
			String[] params = message.getActionParam().split(",");
			intent.putExtra("from", from);
			intent.putExtra("pageUrl", params[0]);
			intent.putExtra("CHILD_WINDOW_NAME", "PageMsg");
			intent.putExtra("CHILD_WINDOW_DATA", message);
			intent.putExtra("CHILD_WINDOW_TITLE", message.getTitle());
			context.startActivity(intent);
		} else if ("album".equals(actionType)) {
			Intent intent = new Intent(context, MusicBarWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "BestAlbumDetail");
			intent.putExtra("CHILD_WINDOW_FROM", "MsgAndEventFragment");
			intent.putExtra("CHILD_WINDOW_TITLE", message.getTitle());
			intent.putExtra("ActionType", actionType);
			Bundle bundle = new Bundle();
			// Here actionParam is passed whole as the album id, without splitting.
			bundle.putSerializable("CHILD_WINDOW_DATA_ID", message.getActionParam());
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if ("video".equals(actionType)) {
			// Opens the video player with no extras; nothing from the message is passed.
			Intent intent = new Intent(context, PlayVideoControlWindow.class);
			context.startActivity(intent);
		} else if ("audio".equals(actionType)) {
			// The first part of actionParam is sent as the package id, along with the current
			// user's uid. The listener gets all parts and the context to handle the response.
			final String params[] = message.getActionParam().split(",");
			String url = String.format("http://service.example/ResCategory/GetPackageSingle?packageid=%s&uid=%s",
					params[0], APPSettingHelper.User.getUid());
			com.duowan.mobile.netroid.request.StringRequest audioRq = new com.duowan.mobile.netroid.request.StringRequest(
					url,
					new AlbumPlayResponseListener(params, context));
			audioRq.addHeader("Accept-Encoding", "gzip, deflate");
			Netroid.newRequestQueue(context).add(audioRq);
		} else if ("module".equals(actionType)) {
			// Spaces are stripped before splitting, so "X, Y" gives [X, Y]. Three parts mean
			// target class, window name or extra key, and extra value. Two parts mean target class
			// and one argument.
			String params[] = message.getActionParam().replace(" ", "").split(",");
			try {
				Intent i = new Intent();
				if (params.length == 3) {
					String pkgName = getPackageName(context);
					if (!TextUtils.isEmpty(pkgName)) {
						if (!TextUtils.isEmpty(params[0])) {
							// params[0] is resolved as a class inside this app's package.
							ComponentName componentName = new ComponentName(pkgName, params[0]);
							// SystemMenuWindow gets the window name and an "excode" extra;
							// integralCenter outside parent mode also gets isChildMode=true.
							if (params[0].endsWith("SystemMenuWindow")) {
								i.putExtra("CHILD_WINDOW_NAME", params[1]);
								if (params[1].equals("integralCenter")) {
									if (!PandaApplication.isInParentMode()) {
										i.putExtra("isChildMode", true);
									}
								}
								i.putExtra("excode", params[2]);
								i.setComponent(componentName);
							} else {
								// Any other class is targeted with setClassName, so componentName
								// goes unused on this path, and params[1] and params[2] become one
								// string extra.
								i.setClassName(context, params[0]);
								i.putExtra(params[1], params[2]);
							}
						}
					}
				} else if (params.length == 2) {
					String packageName = getPackageName(context);
					if (!TextUtils.isEmpty(packageName)) {
						if (!TextUtils.isEmpty(params[0])) {
							ComponentName componentName = new ComponentName(packageName, params[0]);
							if (params[0].endsWith("MainWindow")) {
								// "ChildShow" maps to page index 3. Any other value must parse as
								// an int; otherwise NumberFormatException jumps to the catch and
								// nothing launches.
								if (params[1].equals("ChildShow")) {
									i.putExtra("action", "switchPage");
									i.putExtra("pageIndex", 3);
								} else {
									i.putExtra("action", "switchPage");
									int page = Integer.parseInt(params[1]);
									i.putExtra("pageIndex", page);
								}
							} else if (params[0].endsWith("MusicBarWindow")) {
								i.putExtra("CHILD_WINDOW_NAME", params[1]);
							} else if (params[0].endsWith("SystemMenuWindow")) {
								i.putExtra("CHILD_WINDOW_NAME", params[1]);
								if (params[1].equals("integralCenter")) {
									if (!PandaApplication.isInParentMode()) {
										i.putExtra("isChildMode", true);
									}
								}
							} else if (params[0].endsWith("ActivityDetailWindow")) {
								// A non-numeric activity id also jumps to the catch, so nothing
								// launches.
								int activityId = Integer.parseInt(params[1]);
								i.putExtra("activityId", activityId);
							}
							i.setComponent(componentName);
						}
					}
				}
				// With any other part count, or an empty package name, the intent has no target.
				// Launch and parse failures are logged, not rethrown.
				context.startActivity(i);
			} catch (Exception e) {
				Log.e(TAG, "has a exception", e);
			}
		}
	}

	/**
	 * 单选列表框，选中的一项填入 textView
	 *
	 * @param defaultItem textView 的内容不在列表中时默认勾选的一项
	 */
	public static void showAlertDialog(Activity activity, String title, final TextView textView,
			final String[] items, String defaultItem) {
		// Preselects the item equal to the current text, else defaultItem, else -1 so that no
		// choice is checked.
		String current = textView.getText().toString();
		int checked = -1;
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(current)) {
				checked = i;
				break;
			}
		}
		if (checked < 0) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].equals(defaultItem)) {
					checked = i;
					break;
				}
			}
		}
		new AlertDialog.Builder(activity).setTitle(title)
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Picking an item writes it into textView and closes the dialog; Cancel
						// closes it without changing the text.
						textView.setText(items[which]);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 选择地区：先选省，再选市，结果以“省-市”填入 textView
	 */
	public static void showGeoAlertDialog(final Activity activity, final TextView textView) {
		final List<AreaDTO> provinces;
		try {
			// On IOException the error is logged and no dialog appears.
			provinces = new AreaHelper().getTopAreas();
		} catch (IOException e) {
			Log.e(TAG, "load area failed", e);
			return;
		}
		String[] names = new String[provinces.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = provinces.get(i).getName();
		}
		new AlertDialog.Builder(activity).setTitle("省份")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final AreaDTO province = provinces.get(which);
						final List<AreaDTO> cities = province.getChildArea();
						// A province with no cities is written alone, with no second dialog.
						if (cities == null || cities.isEmpty()) {
							textView.setText(province.getName());
							return;
						}
						String[] cityNames = new String[cities.size()];
						for (int i = 0; i < cityNames.length; i++) {
							cityNames[i] = cities.get(i).getName();
						}
						new AlertDialog.Builder(activity).setTitle(province.getName())
								.setItems(cityNames, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface d, int index) {
										// Result reads province name, a hyphen, then the city
										// name.
										textView.setText(province.getName() + "-" + cities.get(index).getName());
									}
								}).show();
					}
				}).show();
	}

	/**
	 * 泛型比较器
	 *
	 * @param <T>
	 */
	public interface With<T> {
		/**
		 * 元素是否要插入到集合中
		 *
		 * @param t
		 * @param list
		 * @return
		 */
		boolean shouldInsert(T t, List<T> list);
	}
}
