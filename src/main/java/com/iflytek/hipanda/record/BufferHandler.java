package com.iflytek.hipanda.record;

import android.os.Handler;
import android.os.Message;

/** Shows how much of the remote recording is buffered as the seek bar's second progress. */
class BufferHandler extends Handler {
	static final int MSG_BUFFER = 1;

	final MediaPlaybackController controller;

	BufferHandler(MediaPlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_BUFFER && controller.seekBar != null) {
			controller.seekBar.setSecondaryProgress(controller.seekBar.getMax() * msg.arg1 / 100);
		}
	}
}
