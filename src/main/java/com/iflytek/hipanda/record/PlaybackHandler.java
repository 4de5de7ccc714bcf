/*
 * Runs on its looper and turns the remote player's events into controller state: prepared marks
 * playing, completion rewinds the bar and marks paused, and an error shows a retry message and
 * stops the controller. The state listener, when set, hears of prepared and completed.
 */
package com.iflytek.hipanda.record;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/** Playback events of the remote player: prepared, completed, failed. */
class PlaybackHandler extends Handler {
	static final int MSG_PREPARED = 1;
	static final int MSG_COMPLETED = 2;
	static final int MSG_ERROR = 3;

	final MediaPlaybackController controller;

	PlaybackHandler(MediaPlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_PREPARED:
			controller.playerState = MediaPlaybackController.STATE_PLAYING;
			controller.notifyPlaying();
			if (controller.stateListener != null) {
				controller.stateListener.onPrepared();
			}
			break;
		case MSG_COMPLETED:
			controller.playerState = MediaPlaybackController.STATE_PAUSED;
			// Progress and the reported position go back to 0, so the view shows the start again
			// after a recording ends.
			controller.seekBar.setProgress(0);
			controller.reportPosition(0L, 6);
			controller.notifyPaused();
			if (controller.stateListener != null) {
				controller.stateListener.onCompleted();
			}
			break;
		case MSG_ERROR:
			// arg1 and arg2 carry the player's what and extra codes, as packed by
			// PlayerCallbackImpl.
			Log.w(MediaPlaybackController.TAG, "remote player error " + msg.arg1 + "/" + msg.arg2);
			controller.showToast("亲，请重新加载！");
			controller.stop();
			break;
		default:
			break;
		}
	}
}
