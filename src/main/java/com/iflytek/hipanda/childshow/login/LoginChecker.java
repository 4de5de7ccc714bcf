/*
 * Lazily created singleton that gates actions requiring login. checkLogin fails fast when a
 * requested network check finds no connection. It passes when CommonUtil reports a login.
 * Otherwise, if toLogin is set, it shows a toast and opens SystemMenuWindow on its login page with
 * startActivityForResult.
 */
package com.iflytek.hipanda.childshow.login;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.component.NetworkHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.util.ToastUtil;
import com.iflytek.hipanda.view.SystemMenuWindow;

/**
 * 孩子秀中需要登录的操作前检查网络与登录状态，未登录时打开登录界面。
 */
public class LoginChecker {

	private static LoginChecker instance;

	private LoginChecker() {
	}

	/**
	 * synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized LoginChecker getInstance() {
		if (instance == null) {
			instance = new LoginChecker();
		}
		return instance;
	}

	/**
	 * @param activity     当前界面
	 * @param checkNetwork 是否同时检查网络
	 * @param toLogin      未登录时是否提示并打开登录界面
	 * @param callback     需要登录的操作所在界面的回调
	 * @param requestCode  打开登录界面的请求码，登录结果回到 activity 的 onActivityResult
	 * @return 已登录（且网络可用）时返回 true
	 */
	public boolean checkLogin(Activity activity, boolean checkNetwork, boolean toLogin,
			UploadCallback callback, int requestCode) {
		// The network check comes first, so an offline call returns false without checking login
		// or opening the login screen.
		if (checkNetwork && !NetworkHelper.isNetworkConnected(activity)) {
			ToastUtil.showShort(activity, "当前无网络哦!!!");
			return false;
		}
		if (CommonUtil.isLoginCheck(activity)) {
			return true;
		}
		if (toLogin) {
			ToastUtil.showShort(activity, "请先登录");
			Intent intent = new Intent();
			intent.setClass(activity, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
			intent.putExtra("tag", "checkLogin");
			activity.startActivityForResult(intent, requestCode);
		}
		// The method still returns false after opening the login screen. The outcome of the login
		// arrives later in the activity's onActivityResult with requestCode.
		return false;
	}
}
