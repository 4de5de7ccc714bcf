/*
 * Forwards each remote player event as a message to one of the controller's two handlers, so the
 * handling runs on their looper.
 */
package com.iflytek.hipanda.record;

import android.media.MediaPlayer;
import android.os.Message;

/** Hands the events of the remote player to the handlers of {@link MediaPlaybackController}. */
class PlayerCallbackImpl implements PlayerCallback {
	final MediaPlaybackController controller;

	PlayerCallbackImpl(MediaPlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		controller.progressHandler.sendEmptyMessage(PlaybackHandler.MSG_PREPARED);
	}

	@Override
	public void onBufferingUpdate(int percent) {
		// The buffered percent, 0..100, travels in arg1; BufferHandler scales it to the seek bar's
		// max.
		Message msg = controller.bufferHandler.obtainMessage(BufferHandler.MSG_BUFFER, percent, 0);
		controller.bufferHandler.sendMessage(msg);
	}

	@Override
	public void onCompletion() {
		controller.progressHandler.sendEmptyMessage(PlaybackHandler.MSG_COMPLETED);
	}

	@Override
	public void onError(int what, int extra) {
		// what and extra go into arg1 and arg2, which PlaybackHandler writes to the log.
		Message msg = controller.progressHandler.obtainMessage(PlaybackHandler.MSG_ERROR, what, extra);
		controller.progressHandler.sendMessage(msg);
	}
}
