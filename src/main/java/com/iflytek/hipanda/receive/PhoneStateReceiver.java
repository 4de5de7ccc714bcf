/*
 * Receives broadcasts and, for an outgoing call, calls a() on the MscLooper passed to its
 * constructor; the action of every intent is first passed to f.a.
 */
package com.iflytek.hipanda.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.msc.d.f;
import com.iflytek.msc.module.MscLooper;

public class PhoneStateReceiver extends BroadcastReceiver {

	private MscLooper looper;

	public PhoneStateReceiver(MscLooper looper) {
		Log.i("PhoneStateReceiver", "create");
		this.looper = looper;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("PhoneStateReceiver", "onReceive");
		// Any exception, such as a null action making equals throw, is caught and reported through
		// f.a so that onReceive returns normally.
		try {
			f.a("PhoneStateReceiver receive = " + intent.getAction());
			// 如果是去电（拨出）
			if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
				looper.a();
			}
		} catch (Exception e) {
			e.printStackTrace();
			f.a("onReceive() Null point error");
		}
	}
}
