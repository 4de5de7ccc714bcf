/*
 * Broadcast receiver that passes new-outgoing-call intents to the OutgoingCallHandler given at
 * construction; every other action is only logged.
 */
package com.iflytek.hipanda.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PhoneStateReceiver extends BroadcastReceiver{
	
	private static final String TAG = PhoneStateReceiver.class.getSimpleName();

	public PhoneStateReceiver(OutgoingCallHandler handler) {
		callHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive");
		try{
			Log.d(TAG, "PhoneStateReceiver receive = " + intent.getAction());
			// A null action or a null handler throws here, and the catch below logs it instead of
			// letting the receiver crash.
			if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){
				callHandler.onOutgoingCall();
			} 
		}catch(Exception e){
			e.printStackTrace();
			Log.d(TAG, "onReceive() Null point error" );	
		}
	}

	private OutgoingCallHandler callHandler;
}
