/*
 * Connects seek-bar drags to playback. Touching the bar pauses playback, and releasing it restarts
 * playback at the bar position. While the owner is paused, the bar is held at 0.
 */
package com.iflytek.hipanda.record;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final RecordController2 owner;

	SeekListener(RecordController2 recordController2) {
		owner = recordController2;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (!owner.paused && owner.engine != null) {
			// Turns the 0–1000 bar scale back to a fraction; progress 500 becomes 0.5f, the
			// inverse of the factor in updateSeekProgress.
			owner.engine.startPlayback(seekBar.getProgress() / 1000.0f);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (owner.engine != null) {
			owner.engine.pausePlayback();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (owner.paused) {
			seekBar.setProgress(0);
		}
	}
}
