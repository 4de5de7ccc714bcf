/*
 * Runs on a Timer thread and, while the controller is in its playing state and its player reports
 * playing, passes the current position in ms to reportPosition.
 */
package com.iflytek.hipanda.record;

import android.media.MediaPlayer;

import java.util.TimerTask;

/** Reports the playing position of the controller every tick. */
class ProgressTimerTask extends TimerTask {
	final MediaPlaybackController controller;

	ProgressTimerTask(MediaPlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.getPlaybackState() != MediaPlaybackController.STATE_PLAYING) {
			return;
		}
		MediaPlayer player = controller.getPlayer();
		// The player can be released by another thread between the check and the calls, which then
		// throw IllegalStateException; that tick is skipped.
		try {
			if (player != null && player.isPlaying()) {
				controller.reportPosition(player.getCurrentPosition(), 0);
			}
		} catch (IllegalStateException e) {
			// released meanwhile
		}
	}
}
