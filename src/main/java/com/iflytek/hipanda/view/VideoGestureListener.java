/*
 * Turns touch gestures on the video into player actions, sharing flags with the control listeners.
 * A double tap switches between screen modes 0 and 1. A single tap shows or hides the controls, or
 * only the lock button while the controls are locked. A long press toggles play and pause.
 */
package com.iflytek.hipanda.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.hipanda.R;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

	final PlayVideoControlWindow owner;

	VideoGestureListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// The mode is chosen from the old isFullScreen value, and the flag is flipped afterwards;
		// VideoPreparedListener starts it as false with mode 1.
		if (owner.isFullScreen) {
			owner.setScreenMode(1);
		} else {
			owner.setScreenMode(0);
		}
		owner.isFullScreen = !owner.isFullScreen;
		Log.d("PlayVideoControlWindow", "onDoubleTap");
		// Visible controls are shown again after the mode change, which refreshes them for the new
		// layout.
		if (owner.controlsShown) {
			owner.showControls();
		}
		return true;
	}

	/**
	 * This only fires once a double tap is ruled out, so a double tap never also toggles the
	 * controls.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		// While locked, a tap brings back only the lock button and restarts its timer, so the user
		// can reach unlock.
		if (owner.controlsLocked) {
			owner.cancelAutoHide();
			owner.scheduleAutoHide();
			owner.controlModeButton.setVisibility(View.VISIBLE);
		} else {
			if (!owner.controlsShown) {
				owner.showControls();
				owner.scheduleAutoHide();
				owner.controlModeButton.setVisibility(View.VISIBLE);
			} else {
				owner.cancelAutoHide();
				owner.hideControls();
				owner.controlModeButton.setVisibility(View.GONE);
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Same flag logic as PlayPauseClickListener, except that pausing here also forces the
		// controls on screen.
		if (owner.isPlaying) {
			owner.videoView.start();
			owner.playPauseButton.setImageResource(R.drawable.pause_play);
			owner.cancelAutoHide();
			owner.scheduleAutoHide();
		} else {
			owner.videoView.pause();
			owner.playPauseButton.setImageResource(R.drawable.start_play);
			owner.cancelAutoHide();
			owner.showControls();
		}
		owner.isPlaying = !owner.isPlaying;
	}
}
