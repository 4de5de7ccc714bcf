/*
 * Reacts to an outgoing call by running the base handling, logging it, and then calling the player
 * activity's resumeRecord.
 */
package com.iflytek.hipanda.childshow.view;

import android.util.Log;

import com.iflytek.hipanda.receiver.OutgoingCallHandler;

class PhoneCallReceiver extends OutgoingCallHandler {

	final TopPlayerActivity activity;

	PhoneCallReceiver(TopPlayerActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onOutgoingCall() {
		super.onOutgoingCall();
		Log.d(activity.TAG, " 拨打电话");
		activity.resumeRecord();
	}

}
