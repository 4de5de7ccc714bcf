/*
 * Registers a single call-state listener with the telephony service the first time any broadcast
 * reaches this receiver; later broadcasts only log their action.
 */
package com.iflytek.hipanda.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 电话状态广播接收器：注册通话状态监听，来电/通话时暂停音乐，挂断后继续播放
 */
public class PhoneReceiver extends BroadcastReceiver {

	private static final String TAG = PhoneReceiver.class.getSimpleName();

	// 只注册一个监听器，避免每次广播都重复注册
	private static PhoneCallStateListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive " + intent.getAction());
		// The static field lives as long as the process, so the listener is added once and not
		// again on each broadcast.
		if (listener == null) {
			// The application context is passed, not the short-lived context of this broadcast.
			listener = new PhoneCallStateListener(this, context.getApplicationContext());
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
}
