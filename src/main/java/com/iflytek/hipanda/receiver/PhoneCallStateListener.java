/*
 * Turns telephony call-state changes into app broadcasts. Music is paused while a call rings or is
 * active, and resumed when the line goes idle.
 */
package com.iflytek.hipanda.receiver;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;

class PhoneCallStateListener extends PhoneStateListener
{

	/**
	 * Used to send the broadcasts, so it must be a live Context for as long as the listener is
	 * registered.
	 */
	Context context;
	final PhoneReceiver phoneReceiver;

	public PhoneCallStateListener(PhoneReceiver phonereceiver, Context context)
	{
		super();
		phoneReceiver = phonereceiver;
		this.context = context;
	}

	@Override
	public void onCallStateChanged(int i, String s)
	{
		super.onCallStateChanged(i, s);
		// The values 0, 1 and 2 are TelephonyManager CALL_STATE_IDLE, RINGING and OFFHOOK; any
		// other value sends nothing.
		switch(i)
		{
		case 0:
		{
			// idle: resume music playback
			Intent intent1 = new Intent();
			intent1.setAction("com.iflytek.MusicPlay");
			// Both broadcasts carry the same from extra, so a receiver can tell that they came
			// from this listener.
			intent1.putExtra("from", "MyPhoneStateListener");
			context.sendBroadcast(intent1);
			break;
		}
		case 1:
		case 2:
		{
			// ringing or off-hook: pause music playback
			Intent intent = new Intent();
			intent.setAction("com.iflytek.MusicPause");
			intent.putExtra("from", "MyPhoneStateListener");
			context.sendBroadcast(intent);
			break;
		}
		default:
			break;
		}
	}
}
