/*
 * Shows the given text as a short toast with the controller's activity as context; Toast needs a
 * thread with a Looper to run on.
 */
package com.iflytek.hipanda.record;

import android.widget.Toast;

/** Shows a message of the controller. */
class ShowToastTask implements Runnable {
	final MediaPlaybackController controller;
	private final String text;

	ShowToastTask(MediaPlaybackController controller, String text) {
		this.controller = controller;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(controller.activity, text, Toast.LENGTH_SHORT).show();
	}
}
