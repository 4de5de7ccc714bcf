/*
 * Toggles video playback from the play/pause button. It updates the button image and keeps the
 * shared isPlaying flag in step, using the same logic as VideoGestureListener's long press.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.hipanda.R;

class PlayPauseClickListener implements View.OnClickListener {

	final PlayVideoControlWindow owner;

	PlayPauseClickListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}

	@Override
	public void onClick(View v) {

		owner.cancelAutoHide();
		// The branch is chosen from the flag's value before the toggle: true leads to start and
		// the pause image, false to pause and the start image. The flag is flipped afterwards.
		if (owner.isPlaying) {
			owner.videoView.start();
			owner.playPauseButton.setImageResource(R.drawable.pause_play);
			// Auto-hide is rescheduled only on the start branch, so the controls stay visible
			// while paused.
			owner.scheduleAutoHide();
		} else {
			owner.videoView.pause();
			owner.playPauseButton.setImageResource(R.drawable.start_play);
		}
		owner.isPlaying = !owner.isPlaying;
	}
}
