/*
 * Toggles whether the video controls are locked. The lock state lives in the shared controlsLocked
 * flag, which VideoGestureListener also reads to decide what a single tap does.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.umeng.ClickEventReporter;

class ControlModeClickListener implements View.OnClickListener {

	final PlayVideoControlWindow owner;

	ControlModeClickListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}

	@Override
	public void onClick(View v) {
		owner.cancelAutoHide();
		// The flag is flipped first, so every later step acts on the new state. The icon shows the
		// action the next tap will take: unlock while locked.
		owner.controlsLocked = !owner.controlsLocked;
		int imageResult = owner.controlsLocked ? R.drawable.screen_unlock
				: R.drawable.screen_lock;
		owner.controlModeButton.setImageResource(imageResult);
		if (owner.controlsLocked) {
			owner.hideControls();
			ClickEventReporter.reportVideoPlayLock(owner);
		} else {
			owner.showControls();
			ClickEventReporter.reportVideoPlayUnlock(owner);
		}
		// The auto-hide timer is cancelled at the start and restarted here, so it runs from this
		// tap in both states.
		owner.scheduleAutoHide();
	}
}
