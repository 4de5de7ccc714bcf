/*
 * Writes the recording length, given in whole seconds, to the controller's duration view as text
 * from CommonUtil2.formatTime; a missing view is skipped.
 */
package com.iflytek.hipanda.record;

import com.iflytek.hipanda.util.CommonUtil2;

/** Shows the length (seconds) of the recording. */
class UpdateProgressTask implements Runnable {
	final MediaPlaybackController controller;
	private final long seconds;

	UpdateProgressTask(MediaPlaybackController controller, long seconds) {
		this.controller = controller;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		if (controller.durationView != null) {
			controller.durationView.setText(CommonUtil2.formatTime(seconds));
		}
	}
}
