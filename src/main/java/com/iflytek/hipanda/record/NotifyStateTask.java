/*
 * Sets the controller's state icon to the drawable for the given state; states 1 and 2 also end
 * the loading display.
 */
package com.iflytek.hipanda.record;

/** Shows the icon of the state: 1 playing, 2 paused, 3 loading. */
class NotifyStateTask implements Runnable {
	final MediaPlaybackController controller;
	private final int state;

	NotifyStateTask(MediaPlaybackController controller, int state) {
		this.controller = controller;
		this.state = state;
	}

	@Override
	public void run() {
		// Nothing to update once the icon view is gone.
		if (controller.stateIcon == null) {
			return;
		}
		switch (state) {
		case 1:
			controller.hideLoading();
			controller.stateIcon.setImageDrawable(controller.playingIcon);
			break;
		case 2:
			controller.hideLoading();
			controller.stateIcon.setImageDrawable(controller.pausedIcon);
			break;
		// Unlike 1 and 2, hideLoading is not called here, so a loading animation already running
		// is left as it is.
		case 3:
			controller.stateIcon.setImageDrawable(controller.loadingIcon);
			break;
		default:
			break;
		}
	}
}
