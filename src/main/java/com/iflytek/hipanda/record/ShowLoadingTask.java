/*
 * Starts the controller's loading animation on its state icon, doing nothing when either the view
 * or the animation is absent.
 */
package com.iflytek.hipanda.record;

/** Turns the loading animation on the state icon. */
class ShowLoadingTask implements Runnable {
	final MediaPlaybackController controller;

	ShowLoadingTask(MediaPlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.stateIcon != null && controller.loadingAnimation != null) {
			controller.stateIcon.startAnimation(controller.loadingAnimation);
		}
	}
}
