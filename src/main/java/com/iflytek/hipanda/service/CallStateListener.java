/*
 * Pauses the float window service's player when a call rings or is answered, and resumes it when
 * the line goes idle, but only when this listener did the pausing.
 */
package com.iflytek.hipanda.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.iflytek.hipanda.util.media.lePlayer.PlayState;

/**
 * 来电时暂停播放，通话结束后继续播放
 */
class CallStateListener extends PhoneStateListener {
	final FloatWindowService service;
	/**
	 * Records that the pause came from a call, so music the user had paused before the call stays
	 * paused afterwards.
	 */
	private boolean pausedByCall = false;

	CallStateListener(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		// Ringing and off-hook share one branch; a second event in the same call finds the player
		// already paused and leaves the flag as it was.
		case TelephonyManager.CALL_STATE_RINGING:
		case TelephonyManager.CALL_STATE_OFFHOOK:
			if (service.player != null && service.getPlayState() == PlayState.Playing) {
				service.pause();
				pausedByCall = true;
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			if (pausedByCall) {
				pausedByCall = false;
				FloatWindowService.resumePlay(service);
			}
			break;
		default:
			break;
		}
	}
}
