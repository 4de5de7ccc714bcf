/*
 * Lets the user seek the video by dragging, while holding off the automatic hiding of the controls
 * during the drag.
 */
package com.iflytek.hipanda.view;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final PlayVideoControlWindow owner;

	VideoSeekBarListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek. The handler's own setProgress calls also reach this method, and
		// without this check they would seek the video to where it already is.
		if (fromUser) {
			owner.videoView.seekTo(progress);
		}
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Removes any pending code 1, which is PlayVideoHandler's hide-controls message, so the
		// controls stay up during the drag.
		owner.handler.removeMessages(1);
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Re-posts the hide 6868 ms after the finger lifts.
		owner.handler.sendEmptyMessageDelayed(1, 6868);
	}
}
