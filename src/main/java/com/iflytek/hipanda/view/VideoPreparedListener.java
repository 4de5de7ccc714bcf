/*
 * Sets up the video window once the MediaPlayer is prepared. It marks the player ready, fixes the
 * screen mode, sizes the seek bar and duration text to the clip, starts playback, and starts the
 * one-second progress loop on the handler.
 */
package com.iflytek.hipanda.view;

import android.media.MediaPlayer;
import android.util.Log;

import com.iflytek.hipanda.R;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayVideoControlWindow owner;

	VideoPreparedListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}


	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {

		owner.isPrepared = true;

		// Mode 1 is paired with isFullScreen=false, which is the state VideoGestureListener
		// expects before its first double tap.
		owner.setScreenMode(1);
		owner.isFullScreen = false;
		if (owner.controlsShown) {
			owner.showControls();
		}

		int duration = owner.videoView.getDuration();

		Log.d("onCompletion", duration + "");
		// The seek bar works in milliseconds, which is what VideoSeekBarListener passes to seekTo
		// and the handler's 0 loop writes back.
		owner.seekBar.setMax(duration);
		duration /= 1000;
		int minutes = (duration) / 60;
		int hours = minutes / 60;
		// Example: 95000 ms gives 95 s, so 1 min, 0 h and 35 s, shown as "00:01:35".
		int seconds = duration % 60;
		minutes %= 60;

		String strMinutes = String.format("%02d:%02d:%02d", hours, minutes,
				seconds);
		owner.durationText.setText(strMinutes);
		owner.videoView.start();
		owner.playPauseButton.setImageResource(R.drawable.pause_play);
		owner.scheduleAutoHide();
		owner.hideBuffering();
		// This first message starts the self-repeating progress refresh in PlayVideoHandler.
		owner.handler.sendEmptyMessage(0);
	}
}
