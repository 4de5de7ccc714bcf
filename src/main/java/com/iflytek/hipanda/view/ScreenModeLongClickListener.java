/*
 * Toggles the screen lock on a long press. It swaps the lock icon, flips the shared screenLocked
 * flag and then re-applies currentVolume through setVolume.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.hipanda.R;

class ScreenModeLongClickListener implements View.OnLongClickListener {

	final PlayVideoControlWindow owner;

	ScreenModeLongClickListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}

	@Override
	public boolean onLongClick(View v) {

		// The icon is chosen from the old state: locked shows the unlock image, and unlocked shows
		// the lock image.
		if (owner.screenLocked) {
			owner.screenLockButton.setImageResource(R.drawable.unlock_selected);
		} else {
			owner.screenLockButton.setImageResource(R.drawable.lock_selected);
		}
		owner.screenLocked = !owner.screenLocked;
		owner.setVolume(owner.currentVolume);
		owner.cancelAutoHide();
		owner.scheduleAutoHide();
		// Returning true consumes the long press, so Android does not also deliver a normal click
		// to the button.
		return true;
	}
}
