/*
 * Reports Home and recent-apps key presses by listening for the system broadcast that closes
 * system dialogs and reading its reason extra. setOnHomePressedListener creates the receiver that
 * startWatch registers, so startWatch does nothing until a listener has been set. stopWatch
 * unregisters the receiver and swallows the exception raised when it was not registered.
 */
package com.iflytek.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键（系统通过关闭系统对话框的广播通知）
 */
public class HomeWatcher {
	/**
	 * The extra key and the two reason values that onReceive matches.
	 */
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private final Context mContext;
	private final IntentFilter mFilter;
	private OnHomePressedListener mListener;
	private InnerReceiver mReceiver;

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
		mReceiver = new InnerReceiver();
	}

	public void startWatch() {
		if (mReceiver != null) {
			mContext.registerReceiver(mReceiver, mFilter);
		}
	}

	public void stopWatch() {
		if (mReceiver != null) {
			try {
				mContext.unregisterReceiver(mReceiver);
			} catch (IllegalArgumentException e) {
				// 未注册
			}
		}
	}

	/**
	 * mListener is read when each broadcast arrives, not captured when the receiver is made.
	 */
	class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()))
				return;
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			if (reason == null || mListener == null)
				return;
			// "homekey" maps to onHomePressed and "recentapps" to onHomeLongPressed. Any other
			// reason is ignored.
			if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
				mListener.onHomePressed();
			} else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
				mListener.onHomeLongPressed();
			}
		}
	}
}
