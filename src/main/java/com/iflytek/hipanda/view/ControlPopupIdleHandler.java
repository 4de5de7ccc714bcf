/*
 * Shows the control popup along the bottom edge of the video view once the UI thread's message
 * queue goes idle. It then resizes the popup to the window's stored popupWidth and popupHeight.
 */
package com.iflytek.hipanda.view;

import android.os.MessageQueue;
import android.view.Gravity;

class ControlPopupIdleHandler implements MessageQueue.IdleHandler {
	final PlayVideoControlWindow owner;

	ControlPopupIdleHandler(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}


	@Override
	public boolean queueIdle() {
		// If the video view is not on screen there is nothing to anchor to, and the popup is
		// skipped.
		if (owner.controlPopup != null && (owner.videoView.isShown())) {
			owner.controlPopup.showAtLocation(owner.videoView, Gravity.BOTTOM,
					0, 0);
			owner.controlPopup.update(0, 0, owner.popupWidth, owner.popupHeight);
		}
		// Returning false removes this idle handler after one run, so the popup is placed at most
		// once per registration.
		return false;
	}
}
