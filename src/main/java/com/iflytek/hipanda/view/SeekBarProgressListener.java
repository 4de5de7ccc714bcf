/*
 * Lets the user seek the music player by dragging a seek bar. It records the bar's latest progress
 * and broadcasts a single seek request under the seek action when the drag ends.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.widget.SeekBar;

class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Holds the last progress the bar reported, whether it came from the user or from code; it
	 * starts at 0 before any change.
	 */
	int progress;
	final PlayMusicControlWindow owner;

	SeekBarProgressListener(PlayMusicControlWindow playMusicControlWindow) {
		owner = playMusicControlWindow;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only the value is stored; broadcasting on every change would send a seek for each step
		// of a drag.
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MusicSeekTo");
		intent.putExtra("com.iflytek.MusicSeekTo", progress);
		// The extra carries the stored progress, so a touch that never moved the thumb sends the
		// last value the bar reported.
		owner.sendBroadcast(intent);
	}
}
