/*
 * Toast helpers: the static methods show short or long toasts that can pile up, while the lazily
 * created singleton keeps its last toast so that showTips replaces it instead of queueing another
 * one.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class TipMsgHelper {

	private static TipMsgHelper mInstance;

	private Toast mToast;

	public static synchronized TipMsgHelper getInstance() {
		if (mInstance == null) {
			mInstance = new TipMsgHelper();
		}
		return mInstance;
	}

	/** 短提示 */
	public static void ShowMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 长提示 */
	public static void ShowLMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/** 只保留最新的一条提示 */
	public void showTips(Context context, String msg) {
		// A null context is ignored instead of being passed on to Toast.makeText.
		if (context == null) {
			return;
		}
		// Cancelling the previous toast first keeps only the newest tip on screen.
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		mToast.show();
	}
}
