package com.iflytek.hipanda.record;

import com.iflytek.hipanda.util.CommonUtil2;

/** Shows the playing position (ms) on the seek bar and as played time. */
class ReportPositionTask implements Runnable {
	final MediaPlaybackController controller;
	private final long position;

	ReportPositionTask(MediaPlaybackController controller, long position) {
		this.controller = controller;
		this.position = position;
	}

	@Override
	public void run() {
		int duration = 0;
		try {
			duration = controller.getDuration2();
		} catch (IllegalStateException e) {
			// not prepared yet
		}
		if (controller.seekBar != null) {
			controller.seekBar.setProgress(duration > 0 ? (int) (controller.seekBar.getMax() * position / duration) : 0);
		}
		if (controller.currentTimeView != null) {
			controller.currentTimeView.setText(CommonUtil2.formatTime(position / 1000));
		}
	}
}
