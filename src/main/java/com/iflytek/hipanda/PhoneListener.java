/*
 * Pauses the game scene's playback when a call rings or is answered, and resumes it when the line
 * goes idle. pausedByCall records whether this listener did the pausing.
 */
package com.iflytek.hipanda;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 来电时暂停播放，通话结束后继续播放
 */
class PhoneListener extends PhoneStateListener {
	final PandaMain activity;
	private boolean pausedByCall = false;

	PhoneListener(PandaMain activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// With no scene, or a scene still loading, the event is ignored and the flag is left as it
		// was.
		if (activity.gameScene == null || activity.gameScene.isInloading()) {
			return;
		}
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
		case TelephonyManager.CALL_STATE_OFFHOOK:
			if (!pausedByCall) {
				activity.gameScene.pausePlay();
				pausedByCall = true;
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			// Resumes only if this listener paused playback, so playback paused for another reason
			// stays paused.
			if (pausedByCall) {
				pausedByCall = false;
				activity.gameScene.resumePlay();
			}
			break;
		default:
			break;
		}
	}
}
